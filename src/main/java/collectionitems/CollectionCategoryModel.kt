package collectionitems

import android.view.View
import android.view.ViewGroup
import coil.load
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.OnModelClickListener
import com.airbnb.epoxy.WrappedEpoxyModelClickListener
import ixvelio.app.remove.R
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.graphic.GraphicCategoryItemView

/**
 * A collection's chip on the collection page (epoxy's generated model): title, thumbnail url,
 * whether it is the selected collection, and the tap listener. It shows as the graphic page's chip.
 */
class CollectionCategoryModel : EpoxyModel<GraphicCategoryItemView>() {
    var title: String = ""
    var thumbnail: String? = null
    var selected = false
    var clickListener: View.OnClickListener? = null

    fun title(title: String) = apply { this.title = title }
    fun thumbnail(thumbnail: String?) = apply { this.thumbnail = thumbnail }
    fun isSelected(selected: Boolean) = apply { this.selected = selected }
    fun clickListener(listener: OnModelClickListener<CollectionCategoryModel, GraphicCategoryItemView>) =
        apply { clickListener = WrappedEpoxyModelClickListener(listener) }

    override fun buildView(parent: ViewGroup): View = GraphicCategoryItemView(parent.context).apply {
        layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun bind(view: GraphicCategoryItemView) {
        view.imageView.load(thumbnail) {
            placeholder(R.drawable.ic_image_place_holder)
            error(R.drawable.ic_ixvelio_place_holder)
        }
        view.titleView.text = title
        view.isSelected = selected
        view.setOnClickListener(clickListener)
    }

    override fun unbind(view: GraphicCategoryItemView) = view.setOnClickListener(null)

    override fun getDefaultLayout(): Int = R.layout.editor_sub_menu_graphic_category_item

    // Listener instances are ignored, so rebuilt lambdas do not count as a model change.
    override fun equals(other: Any?): Boolean = other is CollectionCategoryModel && super.equals(other) &&
        title == other.title && thumbnail == other.thumbnail && selected == other.selected

    override fun hashCode(): Int = ((super.hashCode() * 31 + title.hashCode()) * 31 + thumbnail.hashCode()) * 31 + selected.hashCode()
}
