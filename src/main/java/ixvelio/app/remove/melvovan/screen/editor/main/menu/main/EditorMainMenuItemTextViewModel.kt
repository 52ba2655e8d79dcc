/*
 * Drives one text-layer row of the editor's main menu through Epoxy, in the same pattern as the
 * image row. The model's item, lock and visibility flags and click listener are copied onto an
 * EditorMenuTextItemView in bind. handlePostBind then reads them back from the view to set the
 * title, style the content text with the item's font, style and color, and choose the lock and eye
 * icons. The item must be set before the model is added, and the pre- and post-bind checks reject
 * any change made after adding. equals and hashCode cover the same four values so Epoxy's diffing
 * knows when to rebind.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu.main

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.epoxy.WrappedEpoxyModelClickListener
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyViewHolder
import com.airbnb.epoxy.GeneratedModel
import com.airbnb.epoxy.EpoxyController
import app.melvovan.text.LayerSnapHelper
import java.util.BitSet
import ixvelio.app.remove.R
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuTextItem

class EditorMainMenuItemTextViewModel : EpoxyModel<EditorMenuTextItemView>(), GeneratedModel<EditorMenuTextItemView> {

    /**
     * Required before the model is added; bind uses item!!, so a null here throws
     * NullPointerException when the row is bound.
     */
    var item: EditorMenuTextItem? = null

    // Bit 2 marks that the item has been assigned.
    val assignedAttributes = BitSet(4)

    var locked: Boolean = false

    var eyeShow: Boolean = false

    /**
     * Only presence matters to equals, hashCode and the diffing bind, so swapping one non-null
     * listener for another does not trigger a rebind.
     */
    var clickListener: WrappedEpoxyModelClickListener<*, *>? = null

    /** Marks the model changed, as a generated setter does. */
    fun q() = onMutation()


    override fun handlePostBind(view: EditorMenuTextItemView, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position)
        view.binding.run {
            (title as TextView).text = view.item.title
            (content as TextView).run {
                // Values come from the view, which bind has already filled, so the content text
                // takes the item's font and style before its color is set.
                LayerSnapHelper.applyFont(this,
                    view.item.textItem.font,
                    view.item.textItem.textStyle
                )
                // A text color of -1 is treated as unset and falls back to light gray; any other
                // value is applied unchanged.
                setTextColor(if (view.item.textItem.textColor != -1) view.item.textItem.textColor else Color.LTGRAY)
            }

            // The row, lock and eye share one listener, which must distinguish them by the clicked
            // view it receives.
            view.setOnClickListener(view.clickListener)

            val iconResLock =
                if (view.locked) R.drawable.ic_lock_black_24dp else R.drawable.ic_unlock_black_24dp
            val lock = lock as ImageView
            lock.setImageResource(iconResLock)

            val iconRes =
                if (view.eyeShow) R.drawable.ic_eye_show_black_24dp else R.drawable.ic_eye_hidden_black_24dp
            val eye = eye as ImageView
            eye.setImageResource(iconRes)

            lock.setOnClickListener(view.clickListener)
            eye.setOnClickListener(view.clickListener)
        }
    }

    override fun handlePreBind(holder: EpoxyViewHolder, view: EditorMenuTextItemView, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position)
    }

    override fun addTo(controller: EpoxyController) {
        super.addTo(controller)
        addWithDebugValidation(controller)
        // The model is already in the controller when this throws, so a missing item fails while
        // models are built, not at bind time.
        if (!assignedAttributes.get(2)) {
            throw IllegalStateException("A value is required for setItem")
        }
    }

    override fun bind(view: EditorMenuTextItemView) {
        view.clickListener = clickListener
        view.eyeShow = eyeShow
        view.locked = locked
        view.item = item!!
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is EditorMainMenuItemTextViewModel) {
            return false
        }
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
        // Two models that differ only in which non-null listener they hold compare equal.
        return (clickListener == null) == (other.clickListener == null)
    }

    /**
     * On a rebind with a model of the same class, only fields that changed since the previous
     * model are written; a model of another class gets a full copy.
     */
    override fun bind(view: EditorMenuTextItemView, previousModel: EpoxyModel<*>) {
        if (previousModel !is EditorMainMenuItemTextViewModel) {
            view.clickListener = clickListener
            view.eyeShow = eyeShow
            view.locked = locked
            view.item = item!!
            return
        }
        if ((clickListener == null) != (previousModel.clickListener == null)) {
            view.clickListener = clickListener
        }
        if (eyeShow != previousModel.eyeShow) {
            view.eyeShow = eyeShow
        }
        if (locked != previousModel.locked) {
            view.locked = locked
        }
        if (item != previousModel.item) {
            // item is compared with equals, so an equal but distinct instance leaves the view's
            // item as it is.
            view.item = item!!
        }
    }

    override fun buildView(parent: ViewGroup): View {
        val context = parent.context
        val view: View = EditorMenuTextItemView(context, null)
        view.layoutParams = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        return view
    }

    override fun hashCode(): Int {
        // 28629151 is 31^5.
        val result = ((super.hashCode() * 28629151 + (if (locked) 1 else 0)) * 31 + (if (eyeShow) 1 else 0)) * 31
        return (result + (item?.hashCode() ?: 0)) * 31 + (if (clickListener != null) 1 else 0)
    }

    override fun getDefaultLayout(): Int {
        // The view is built in code by buildView, so there is no layout resource to return.
        throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")
    }

    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int {
        // Every row spans the full width of a grid.
        return totalSpanCount
    }

    override fun getViewType(): Int {
        return 0
    }

    override fun id(id: Long): EpoxyModel<EditorMenuTextItemView> {
        super.id(id)
        return this
    }

    override fun unbind(view: EditorMenuTextItemView) {
        // Only the view's listener field is cleared; the child listeners from post-bind stay until
        // the next post-bind reassigns them.
        view.clickListener = null
    }

    override fun toString(): String {
        return "EditorMainMenuItemTextViewModel_{locked_Boolean=" + locked + ", eyeShow_Boolean=" + eyeShow +
            ", item_EditorMenuTextItem=" + item + ", clickListener_OnClickListener=" + clickListener + "}" + super.toString()
    }
}
