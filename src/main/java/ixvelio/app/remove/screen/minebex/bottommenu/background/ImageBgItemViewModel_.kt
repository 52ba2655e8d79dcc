/*
 * Builds and binds ImageBgItemView rows for an Epoxy list. Each builder setter calls onMutation
 * before recording its value, and bind copies the image, selection and click listener onto the
 * view before calling its bind. Equality compares image and selection but only whether a listener
 * exists, so a new listener alone does not count as a change.
 */
package ixvelio.app.remove.screen.minebex.bottommenu.background

import android.view.View
import android.view.ViewGroup
import com.airbnb.epoxy.EpoxyModel
import ixvelio.app.remove.melvovan.data.editor.ImageGraphicShape

// The Epoxy model of ImageBgItemView, as Epoxy's processor would make it from its @ModelView
// props: each prop is set on the view in bind, then the view's @AfterPropsSet runs.
class ImageBgItemViewModel_ : EpoxyModel<ImageBgItemView>() {
    private var image: ImageGraphicShape? = null
    private var itemSelected = false
    private var clickListener: View.OnClickListener? = null

    fun image(image: ImageGraphicShape): ImageBgItemViewModel_ { onMutation(); this.image = image; return this }

    fun itemSelected(itemSelected: Boolean): ImageBgItemViewModel_ { onMutation(); this.itemSelected = itemSelected; return this }

    fun clickListener(listener: View.OnClickListener?): ImageBgItemViewModel_ { onMutation(); clickListener = listener; return this }

    override fun id(id: CharSequence?): ImageBgItemViewModel_ { super.id(id); return this }

    /**
     * Views come from buildView with wrap-content size (-2), so asking for a layout resource
     * throws.
     */
    override fun getDefaultLayout(): Int = throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")

    override fun getViewType(): Int = 0

    override fun buildView(parent: ViewGroup): View =
        ImageBgItemView(parent.context).apply { layoutParams = ViewGroup.MarginLayoutParams(-2, -2) }

    override fun bind(view: ImageBgItemView) {
        // The image must be set before binding, or this line throws a NullPointerException.
        view.image = image!!
        view.itemSelected = itemSelected
        view.clickListener = clickListener
        view.bind()
    }

    override fun unbind(view: ImageBgItemView) {
        // Clearing the listener keeps a recycled view from reporting the previous item's clicks.
        view.clickListener = null
    }

    override fun equals(other: Any?): Boolean = other is ImageBgItemViewModel_ && super.equals(other) &&
        image == other.image && itemSelected == other.itemSelected && (clickListener == null) == (other.clickListener == null)

    /**
     * Matches equals, so the listener adds only 0 or 1 to the hash.
     */
    override fun hashCode(): Int = ((super.hashCode() * 31 + image.hashCode()) * 31 + itemSelected.hashCode()) * 31 + (if (clickListener == null) 0 else 1)
}
