package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.graphic

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import coil.load
import graphicbinding.CategoryItemBinding
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.OnModelClickListener
import com.airbnb.epoxy.WrappedEpoxyModelClickListener
import ixvelio.app.remove.R
import kx.CollectionItemViewModel

/**
 * The graphic page's category chip (GraphicCategoryItemViewModel.java is its decompiled model): a
 * thumbnail over a title, selected while its category is the current one.
 */
class GraphicCategoryItemView(context: Context) : LinearLayout(context) {
    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.editor_sub_menu_graphic_category_item, this)
    }

    val imageView: ImageView = requireViewById(R.id.image_view)
    val titleView: TextView = requireViewById(R.id.title)

    // The chip's state as GraphicCategoryItemViewModel (the decompiled model) pushes it before binding.
    @JvmField val binding: CategoryItemBinding = CategoryItemBinding.bind(this)
    @JvmField var url: String? = null
    var title: String? = null
    @JvmField var itemSelected = false
    @JvmField var clickListener: View.OnClickListener? = null

    fun setUrl(url: String?) { this.url = url }
    fun setItemSelected(selected: Boolean) { itemSelected = selected }
    fun setClickListener(listener: View.OnClickListener?) { clickListener = listener }
}

/** A category chip: title, thumbnail url, whether it is selected, and the tap listener. */
class GraphicCategoryItemModel_ : EpoxyModel<GraphicCategoryItemView>() {
    var title: String = ""
    var url: String? = null
    var itemSelected = false
    var clickListener: View.OnClickListener? = null

    fun title(title: String) = apply { this.title = title }
    fun url(url: String?) = apply { this.url = url }
    fun itemSelected(itemSelected: Boolean) = apply { this.itemSelected = itemSelected }
    fun listener(listener: OnModelClickListener<GraphicCategoryItemModel_, GraphicCategoryItemView>) =
        apply { clickListener = WrappedEpoxyModelClickListener(listener) }

    // The same setters under the names the collection page's controller calls.
    fun thumbnail(url: String?) = url(url)
    fun isSelected(selected: Boolean) = itemSelected(selected)
    fun clickListener(listener: OnModelClickListener<GraphicCategoryItemModel_, GraphicCategoryItemView>) = listener(listener)

    override fun buildView(parent: ViewGroup): View = GraphicCategoryItemView(parent.context).apply {
        layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun bind(view: GraphicCategoryItemView) {
        // A null url shows the error drawable.
        view.imageView.load(url) {
            placeholder(R.drawable.ic_image_place_holder)
            error(R.drawable.ic_ixvelio_place_holder)
        }
        view.titleView.text = title
        view.isSelected = itemSelected
        view.setOnClickListener(clickListener)
    }

    override fun unbind(view: GraphicCategoryItemView) = view.setOnClickListener(null)

    // The view is built in buildView; the layout id is the model's view type.
    override fun getDefaultLayout(): Int = R.layout.editor_sub_menu_graphic_category_item

    // Listener instances are ignored, so rebuilt lambdas do not count as a model change.
    override fun equals(other: Any?): Boolean = other is GraphicCategoryItemModel_ && super.equals(other) &&
        title == other.title && url == other.url && itemSelected == other.itemSelected

    override fun hashCode(): Int = ((super.hashCode() * 31 + title.hashCode()) * 31 + url.hashCode()) * 31 + itemSelected.hashCode()
}

/** Adds a category chip built by [block], as epoxy's generated builder does. */
inline fun EpoxyController.categoryItem(block: GraphicCategoryItemModel_.() -> Unit) {
    add(GraphicCategoryItemModel_().apply(block))
}

/** Adds a graphic tile built by [block]: the collection page's tile model. */
inline fun EpoxyController.graphicItem(block: CollectionItemViewModel.() -> Unit) {
    add(CollectionItemViewModel().apply(block))
}
