/*
 * Epoxy model for the background row, written in the shape of a generated model. The controller
 * sets locked, eyeShow, item and clickListener and calls q after each setter. bind copies these
 * values onto the view, and handlePostBind then reads them back from the view to draw the
 * thumbnail, title and lock and eye icons, and to attach one click listener to the row and its
 * icons. equals, hashCode and the diffing bind compare clickListener only by whether it is null,
 * so replacing one non-null listener with another does not count as a change.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu.main

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyViewHolder
import com.airbnb.epoxy.GeneratedModel
import com.airbnb.epoxy.WrappedEpoxyModelClickListener
import app.melvovan.text.LayerSnapHelper
import java.util.BitSet
import ixvelio.app.remove.R
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuBackgroundItem
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuThumbnailImageView

class EditorMainMenuItemBackgroundViewModel : EpoxyModel<EditorMenuBackgroundItemView>(), GeneratedModel<EditorMenuBackgroundItemView> {

    var item: EditorMenuBackgroundItem? = null

    var locked: Boolean = false

    var eyeShow: Boolean = false

    var clickListener: WrappedEpoxyModelClickListener<*, *>? = null

    /** Marks the model changed, as a generated setter does. */
    fun q() = onMutation()

    /**
     * Creates the row in code with full-width, wrap-content layout params, which is why
     * getDefaultLayout throws instead of returning a layout resource.
     */
    public override fun buildView(parent: ViewGroup): View {
        val context = parent.context
        val view = EditorMenuBackgroundItemView(context, null)
        view.setLayoutParams(ViewGroup.MarginLayoutParams(-1, -2))

        return view
    }

    /**
     * Bit 2 records that item was set; the controller sets it and addTo refuses a model without
     * it.
     */
    val requiredFlags = BitSet(4)

    public override fun handlePostBind(target: EditorMenuBackgroundItemView, position: Int) {
        // Throws if any field changed after the model was added to the controller.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position)
        val binding = target.binding
        // Reads state from the view rather than from the model, so bind must have run first;
        // otherwise the view's lateinit item throws.
        val item = target.item
        LayerSnapHelper.bindThumbnail(
            binding.icon as EditorMenuThumbnailImageView,
            item.color,
            item.uri
        )
        val value = item.title
        (binding.title as TextView).text = value

        // The row, replace icon, lock icon and eye icon all share one listener, and the controller
        // tells them apart by view id.
        target.setOnClickListener(target.clickListener)
        (binding.icReplace as ImageView).setOnClickListener(target.clickListener)

        // The lock drawable follows locked and the eye drawable follows eyeShow independently; for
        // example, locked true and eyeShow false gives the lock and hidden-eye icons.
        val (lockImageRes, eyeImageRes) = when {
            target.locked -> {
                R.drawable.ic_lock_black_24dp to if (target.eyeShow)
                    R.drawable.ic_eye_show_black_24dp
                else R.drawable.ic_eye_hidden_black_24dp
            }

            else -> R.drawable.ic_unlock_black_24dp to if (target.eyeShow)
                R.drawable.ic_eye_show_black_24dp
            else R.drawable.ic_eye_hidden_black_24dp
        }

        (binding.icLock as ImageView).setImageResource(lockImageRes)
        (binding.icEye as ImageView).setImageResource(eyeImageRes)

        (binding.icLock as ImageView).setOnClickListener(target.clickListener)
        (binding.icEye as ImageView).setOnClickListener(target.clickListener)
    }

    /**
     * A missing item is reported only after the model has been added and validated, by throwing
     * IllegalStateException.
     */
    public override fun addTo(controller: EpoxyController) {
        super.addTo(controller)
        addWithDebugValidation(controller)
        if (!requiredFlags.get(2)) {
            throw IllegalStateException("A value is required for setItem")
        }
    }

    /**
     * Uses every span, so the row always fills the full grid width.
     */
    public override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int {
        return totalSpanCount
    }

    public override fun handlePreBind(holder: EpoxyViewHolder, target: EditorMenuBackgroundItemView, position: Int) {
        validateStateHasNotChangedSinceAdded(
            "The model was changed between being added to the controller and being bound.",
            position
        )
    }

    public override fun getDefaultLayout(): Int {
        throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")
    }

    public override fun bind(`object`: EditorMenuBackgroundItemView) {
        `object`.clickListener = clickListener
        `object`.eyeShow = eyeShow
        `object`.locked = locked
        // item!! throws a NullPointerException if the model is bound without an item.
        `object`.item = item!!
    }

    public override fun getViewType(): Int {
        return 0
    }

    public override fun unbind(`object`: EditorMenuBackgroundItemView) {
        // Drops the listener so a recycled view no longer reaches this model's controller
        // callback.
        `object`.clickListener = null
    }

    public override fun id(id: Long): EpoxyModel<EditorMenuBackgroundItemView> {
        super.id(id)
        return this
    }

    /**
     * When the previous model is of the same type, only fields that differ are pushed to the view;
     * any other previous model gets a full bind.
     */
    public override fun bind(target: EditorMenuBackgroundItemView, previouslyBoundModel: EpoxyModel<*>) {
        if (previouslyBoundModel !is EditorMainMenuItemBackgroundViewModel) {
            target.clickListener = clickListener
            target.eyeShow = eyeShow
            target.locked = locked
            target.item = item!!
            return
        }
        // Reassigns the listener only when it switches between null and non-null, matching how
        // equals treats it.
        if ((clickListener == null) != (previouslyBoundModel.clickListener == null)) {
            target.clickListener = clickListener
        }
        if (eyeShow != previouslyBoundModel.eyeShow) {
            target.eyeShow = eyeShow
        }
        if (locked != previouslyBoundModel.locked) {
            target.locked = locked
        }
        if (item != previouslyBoundModel.item) {
            target.item = item!!
        }
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is EditorMainMenuItemBackgroundViewModel) {
            return false
        }
        // The superclass check is made first, so two models with different ids are unequal even
        // when their fields match.
        if (!super.equals(other)) {
            return false
        }
        if (locked != other.locked) {
            return false
        }
        if (eyeShow != other.eyeShow) {
            return false
        }
        if (item != other.item) {
            return false
        }
        return (clickListener == null) == (other.clickListener == null)
    }

    override fun hashCode(): Int {
        // Combines the super hash with locked, eyeShow, the item hash and the listener's null
        // state, so it stays consistent with equals.
        val result = ((super.hashCode() * 28629151 + (if (locked) 1 else 0)) * 31 + (if (eyeShow) 1 else 0)) * 31
        return (result + (item?.hashCode() ?: 0)) * 31 + (if (clickListener != null) 1 else 0)
    }

    override fun toString(): String {
        return "EditorMainMenuItemBackgroundViewModel_{locked_Boolean=" + locked + ", eyeShow_Boolean=" + eyeShow +
            ", item_EditorMenuBackgroundItem=" + item + ", clickListener_OnClickListener=" + clickListener + "}" +
            super.toString()
    }
}
