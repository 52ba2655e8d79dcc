package ixvelio.app.remove.melvovan.screen.editor.addtext

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.airbnb.epoxy.EpoxyController
import ixvelio.app.remove.melvovan.screen.editor.common.TextItem

/** The add-text dialog's short style strip: a tile per preset, the selected one marked, then "see all". */
open class AddTextController : EpoxyController() {
    protected var styles: List<TextItem> = emptyList()
    protected var selectedStyleId: String? = null
    protected var onStylePicked: ((TextItem) -> Unit)? = null
    private var seeAllCallback: ((View) -> Any?)? = null

    fun setItems(items: List<TextItem>) {
        styles = items
        requestModelBuild()
    }

    fun setSelectedId(id: String) {
        selectedStyleId = id
        requestModelBuild()
    }

    fun setCallbacks(callbacks: (TextItem) -> Unit) {
        onStylePicked = callbacks
        requestModelBuild()
    }

    fun setSeeAllCallback(callback: (View) -> Any?) {
        seeAllCallback = callback
        requestModelBuild()
    }

    override fun buildModels() {
        buildStyles()
        val seeAll = seeAllCallback ?: return
        AddTextShowAllItemModel().apply {
            id("see_all")
            clickListener = View.OnClickListener { seeAll(it) }
        }.addTo(this)
    }

    protected fun buildStyles() {
        styles.forEach { item ->
            AddTextItemModel().apply {
                id(item.id)
                this.item = item
                assignedAttributes.set(0)
                itemSelected = item.id == selectedStyleId
                clickListener = View.OnClickListener { onStylePicked?.invoke(item) }
            }.addTo(this)
        }
    }
}

/** The add-text dialog's grid of all styles. */
class AddTextAllStyleController : AddTextController() {
    override fun buildModels() = buildStyles()

    companion object {
        /** MultiListener kind 18: a style cell takes the full row, as AddTextItemModel.getSpanSize. */
        fun spanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int = totalSpanCount
    }
}

/** The "see all" tile at the end of the short strip; the model binds [clickListener] through [defaultClickListener]. */
class AddTextShowAllItemView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    var clickListener: View.OnClickListener? = null
    val defaultClickListener = View.OnClickListener { clickListener?.onClick(it) }
}
