/*
 * Drives one image row of the editor's main menu through Epoxy. The model holds the item, the lock
 * and visibility flags and a click listener, and copies them onto a freshly built
 * EditorMenuImageItemView in bind. In handlePostBind it then reads them back from the view to load
 * the thumbnail with Coil, set the title and pick the lock and eye icons. An item must be assigned
 * before addTo, and the pre- and post-bind checks reject any change after the model is added.
 * Equality and hashing cover the same four values so Epoxy's diffing can tell when a row needs
 * rebinding.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu.main

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.epoxy.WrappedEpoxyModelClickListener
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyViewHolder
import com.airbnb.epoxy.GeneratedModel
import com.airbnb.epoxy.EpoxyController
import java.util.BitSet
import ixvelio.app.remove.R
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuImageItem
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuThumbnailImageView

class EditorMainMenuItemImageViewModel : EpoxyModel<EditorMenuImageItemView>(), GeneratedModel<EditorMenuImageItemView> {
    /**
     * Must be set before the model is added; bind dereferences it with !!, so a null here throws
     * NullPointerException at bind time.
     */
    var item: EditorMenuImageItem? = null

    // Bit 0 marks that the item has been assigned.
    val assignedAttributes = BitSet(4)

    var locked: Boolean = false

    var eyeShow: Boolean = false

    /**
     * Only whether this is null counts in equals, hashCode and the diffing bind, so replacing one
     * non-null listener with another does not by itself rebind the row.
     */
    var clickListener: WrappedEpoxyModelClickListener<*, *>? = null

    /** Marks the model changed, as a generated setter does. */
    fun q() = onMutation()

    override fun handlePostBind(view: EditorMenuImageItemView, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position)
        view.binding.run {
            (content as EditorMenuThumbnailImageView).run {
                // Reads the view's fields rather than the model's; Epoxy runs bind before
                // handlePostBind, so they already hold this model's values. Coil loads the URI
                // asynchronously and delivers the result into this thumbnail view.
                val uri = view.item.uri
                val imageLoader = coil.Coil.imageLoader(context)
                val request = coil.request.ImageRequest.Builder(context)
                request.data(uri)
                request.target(this)
                imageLoader.enqueue(request.build())
            }
            (title as TextView).run {
                val title = view.item.title
                text = title
            }

            // The row, the lock icon and the eye icon share one listener, so it must tell them
            // apart by the clicked view it receives.
            view.setOnClickListener(view.clickListener)

            // Icons are chosen from the flags on every bind, so a recycled view always shows the
            // current lock and visibility state.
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

    override fun handlePreBind(holder: EpoxyViewHolder, view: EditorMenuImageItemView, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position)
    }

    override fun addTo(controller: EpoxyController) {
        super.addTo(controller)
        addWithDebugValidation(controller)
        // The check runs after the model is added, so a missing item fails while the controller
        // builds its models rather than later at bind.
        if (!assignedAttributes.get(0)) {
            throw IllegalStateException("A value is required for setItem")
        }
    }

    override fun bind(view: EditorMenuImageItemView) {
        view.clickListener = clickListener
        view.eyeShow = eyeShow
        view.item = item!!
        view.locked = locked
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is EditorMainMenuItemImageViewModel) {
            return false
        }
        if (!super.equals(other)) {
            return false
        }
        if (item != other.item) {
            return false
        }
        if (locked != other.locked) {
            return false
        }
        if (eyeShow != other.eyeShow) {
            return false
        }
        // Listeners are compared by presence only: two models with the same item and flags but
        // different non-null listeners are equal.
        return (clickListener == null) == (other.clickListener == null)
    }

    /**
     * Runs when Epoxy rebinds a view with a new model. A model of another class gets a full copy;
     * otherwise only the fields that differ from the previous model are written.
     */
    override fun bind(view: EditorMenuImageItemView, previousModel: EpoxyModel<*>) {
        if (previousModel !is EditorMainMenuItemImageViewModel) {
            view.clickListener = clickListener
            view.eyeShow = eyeShow
            view.item = item!!
            view.locked = locked
            return
        }
        if ((clickListener == null) != (previousModel.clickListener == null)) {
            view.clickListener = clickListener
        }
        if (eyeShow != previousModel.eyeShow) {
            view.eyeShow = eyeShow
        }
        // Items are compared with equals, so an equal but distinct item instance is not re-set on
        // the view.
        if (item != previousModel.item) {
            view.item = item!!
        }
        if (locked != previousModel.locked) {
            view.locked = locked
        }
    }

    override fun buildView(parent: ViewGroup): View {
        val context = parent.context
        val view: View = EditorMenuImageItemView(context, null)
        view.layoutParams = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        return view
    }

    override fun hashCode(): Int {
        // 28629151 is 31^5.
        val result = super.hashCode() * 28629151
        // Fields are folded in the same order as equals checks them, for example ((((28629151*S +
        // 0)*31 + 1)*31 + 0)*31 + 1) for super hash S, no item, locked, eye hidden and a listener
        // set; Int overflow simply wraps.
        return (((result + (item?.hashCode() ?: 0)) * 31 + (if (locked) 1 else 0)) * 31 +
            (if (eyeShow) 1 else 0)) * 31 + (if (clickListener != null) 1 else 0)
    }

    override fun getDefaultLayout(): Int {
        // buildView creates the view in code, so there is no layout resource to return.
        throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")
    }

    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int {
        // Each row takes every span, so in a grid it fills a whole line.
        return totalSpanCount
    }

    override fun getViewType(): Int {
        return 0
    }

    override fun id(id: Long): EpoxyModel<EditorMenuImageItemView> {
        super.id(id)
        return this
    }

    override fun unbind(view: EditorMenuImageItemView) {
        // Clears only the view's listener field; the child click listeners set in post-bind stay
        // until the next post-bind reassigns them from this field.
        view.clickListener = null
    }

    override fun toString(): String {
        return "EditorMainMenuItemImageViewModel_{item_EditorMenuImageItem=" + item + ", locked_Boolean=" + locked +
            ", eyeShow_Boolean=" + eyeShow + ", clickListener_OnClickListener=" + clickListener + "}" + super.toString()
    }
}
