/*
 * Describes one sticker tab for an Epoxy list: it holds the tab, its selected state and a wrapped
 * click listener, builds a StickerTabItemView in code, and pushes those fields onto the view when
 * bound. Callers configure it through the chaining setters, each of which calls onMutation first,
 * and then add it to a controller, where addTo rejects it if item(...) was never called. Binding
 * sets the view's fields, handlePostBind then sizes the view and renders its icon, indicator and
 * listener from them, and unbind clears the listener.
 */
package ixvelio.app.remove.screen.editor.stickers

import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyViewHolder
import com.airbnb.epoxy.GeneratedModel
import com.airbnb.epoxy.OnModelClickListener
import com.airbnb.epoxy.WrappedEpoxyModelClickListener
import com.bumptech.glide.Glide
import java.util.BitSet
import ixvelio.app.remove.R

class StickerTabItemViewModel : EpoxyModel<StickerTabItemView>(), GeneratedModel<StickerTabItemView> {
    /**
     * Bit 0 records that item(...) has been called; addTo checks it, and that check is what lets
     * the bind methods use item!!. Assigning the item property directly does not set the bit.
     */
    val assignedFlags = BitSet(3)

    var item: StickerTab? = null

    var itemSelected: Boolean = false

    var clickListener: WrappedEpoxyModelClickListener<StickerTabItemViewModel, StickerTabItemView>? = null

    override fun addTo(controller: EpoxyController) {
        super.addTo(controller)
        addWithDebugValidation(controller)
        if (!assignedFlags[0]) {
            throw IllegalStateException("A value is required for setItem")
        }
    }

    override fun bind(view: StickerTabItemView) {
        view.clickListener = clickListener
        view.itemSelected = itemSelected
        view.item = item!!
    }

    fun item(item: StickerTab): StickerTabItemViewModel {
        assignedFlags.set(0)
        // onMutation runs before the write so Epoxy's validation can reject changes made after the
        // model was added.
        onMutation()
        this.item = item
        return this
    }

    fun itemSelected(itemSelected: Boolean): StickerTabItemViewModel {
        onMutation()
        this.itemSelected = itemSelected
        return this
    }

    fun clickListener(listener: OnModelClickListener<StickerTabItemViewModel, StickerTabItemView>?): StickerTabItemViewModel {
        onMutation()
        // A null listener stays null, so passing null clears the click handler.
        clickListener = listener?.let { WrappedEpoxyModelClickListener(it) }
        return this
    }

    override fun bind(view: StickerTabItemView, previousModel: EpoxyModel<*>) {
        val previous = previousModel as? StickerTabItemViewModel
        if (previous == null) {
            view.clickListener = clickListener
            view.itemSelected = itemSelected
            view.item = item!!
        } else {
            // Listeners are compared only by whether they are set, matching equals, so a fresh
            // listener instance alone does not push it to the view again.
            if ((clickListener == null) != (previous.clickListener == null)) {
                view.clickListener = clickListener
            }
            if (itemSelected != previous.itemSelected) {
                view.itemSelected = itemSelected
            }
            if (item != previous.item) {
                view.item = item!!
            }
        }
    }

    override fun getDefaultLayout(): Int {
        // Views come from buildView, so there is no layout resource to return.
        throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")
    }

    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int {
        // Each tab claims the full row, e.g. 5 of 5 spans.
        return totalSpanCount
    }

    override fun getViewType(): Int {
        return 0
    }

    override fun id(id: Long): EpoxyModel<StickerTabItemView> {
        super.id(id)
        return this
    }

    override fun unbind(view: StickerTabItemView) {
        // Drops the view's reference to this model's listener when the view is recycled or
        // unbound.
        view.clickListener = null
    }

    /**
     * Inside view.run, item, itemSelected, clickListener, resources and layoutParams resolve to
     * the view's own members, that is, the values bind has just set.
     */
    override fun handlePostBind(view: StickerTabItemView, position: Int) = view.run {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position)
        layoutParams.let {
            // Both sides use the same dimension, so each tab becomes a fixed square instead of the
            // WRAP_CONTENT size from buildView. Assigning layoutParams back asks the view to lay
            // out again.
            it.width = resources.getDimensionPixelSize(R.dimen.editor_sticker_tab_size)
            it.height = resources.getDimensionPixelSize(R.dimen.editor_sticker_tab_size)
            layoutParams = it
        }
        val stickerTab = item
        binding.imageViewSticker.run {
            // a bundled drawable wins over the remote icon
            if (stickerTab.resId > 0) {
                setImageResource(stickerTab.resId)
            } else {
                // A resId of 0 or below means there is no bundled drawable; Glide then loads
                // iconUrl and shows the placeholder until the image arrives.
                Glide.with(this).`as`(Drawable::class.java).load(stickerTab.iconUrl)
                    .placeholder(R.drawable.ic_image_place_holder).into(this)
            }
        }
        binding.viewTabIndicator.visibility = if (itemSelected) View.VISIBLE else View.GONE
        setOnClickListener(clickListener)
    }

    override fun handlePreBind(holder: EpoxyViewHolder, view: StickerTabItemView, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position)
    }

    override fun buildView(parent: ViewGroup): View {
        return StickerTabItemView(parent.context, null).apply {
            layoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    }

    override fun toString(): String {
        return "StickerTabItemViewModel_{" +
                "item_StickerTab=" + item +
                ", itemSelected_Boolean=" + itemSelected +
                ", clickListener_OnClickListener=" + clickListener +
                "}" +
                super.toString()
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is StickerTabItemViewModel) {
            return false
        }
        if (!super.equals(other)) {
            return false
        }
        if (item != other.item) {
            return false
        }
        if (itemSelected != other.itemSelected) {
            return false
        }
        // The listener counts only by null-ness, so models rebuilt with new lambdas still compare
        // equal and do not force a rebind.
        return (clickListener == null) == (other.clickListener == null)
    }

    override fun hashCode(): Int {
        // 28629151 is 31^5
        var result = super.hashCode() * 28629151
        // Mirrors equals: the listener contributes only 1 or 0, which keeps the hashes of equal
        // models equal.
        result += item?.hashCode() ?: 0
        result = 31 * result + (if (itemSelected) 1 else 0)
        result = 31 * result + (if (clickListener != null) 1 else 0)
        return result
    }
}
