package ixvelio.app.remove.norvitra.screen.editor.backdrop

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import coil.load
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import ixvelio.app.remove.R
import ixvelio.app.remove.norvitra.data.ClothItem

/**
 * One cell of the passport editor's backdrop and cloth lists: the item's thumbnail (none for the
 * "none" cell), selected when it is the list's choice, and the tap.
 */
class ClothItemModel : EpoxyModel<ImageView>() {
    var item: ClothItem? = null
    var itemSelected: Boolean = false
    var clickListener: View.OnClickListener? = null

    fun item(item: ClothItem) = apply { onMutation(); this.item = item }

    fun itemSelected(itemSelected: Boolean) = apply { onMutation(); this.itemSelected = itemSelected }

    fun clickListener(listener: View.OnClickListener) = apply { onMutation(); clickListener = listener }

    override fun getDefaultLayout(): Int = 0

    override fun buildView(parent: ViewGroup): ImageView {
        val size = (parent.resources.displayMetrics.density * 56).toInt()
        return ImageView(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(size, size)
            scaleType = ImageView.ScaleType.CENTER_CROP
        }
    }

    override fun bind(view: ImageView) {
        view.isSelected = itemSelected
        view.alpha = if (itemSelected) 1f else 0.6f
        view.setOnClickListener(clickListener)
        if (item == null) view.setImageResource(R.drawable.ic_none) else view.load(item?.thumbnailUrl ?: item?.path)
    }

    override fun unbind(view: ImageView) {
        view.setOnClickListener(null)
    }
}

/** Adds a backdrop cell to the controller, set up by the block. */
inline fun EpoxyController.backdropItem(modelInitializer: ClothItemModel.() -> Unit) {
    ClothItemModel().apply(modelInitializer).addTo(this)
}

/** Adds a cloth cell to the controller, set up by the block. */
inline fun EpoxyController.clothItem(modelInitializer: ClothItemModel.() -> Unit) {
    ClothItemModel().apply(modelInitializer).addTo(this)
}

/** Adds the "no cloth" cell to the controller, set up by the block. */
inline fun EpoxyController.noneItem(modelInitializer: ClothItemModel.() -> Unit) {
    ClothItemModel().apply(modelInitializer).addTo(this)
}
