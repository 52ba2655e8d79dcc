package ixvelio.app.remove.melvovan.screen.editor.main.menu.main

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.epoxy.c1_2
import com.airbnb.epoxy.d0_2
import com.airbnb.epoxy.l0_2
import com.airbnb.epoxy.v_2
import java.util.BitSet
import l9.a_2
import ixvelio.app.remove.R
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuImageItem
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuThumbnailImageView
import w9.i_2

class EditorMainMenuItemImageViewModel : d0_2<EditorMenuImageItemView>(), l0_2<EditorMenuImageItemView> {
    var item: EditorMenuImageItem? = null

    // Bit 0 marks that the item has been assigned.
    val assignedAttributes = BitSet(4)

    var locked: Boolean = false

    var eyeShow: Boolean = false

    var clickListener: c1_2<*, *>? = null

    override fun a(position: Int, view: EditorMenuImageItemView) {
        // Confirms the model was not mutated between being added and this bind, reporting the
        // position if it was.
        u(position, "The model was changed during the bind call.")
        view.binding.run {
            (d as EditorMenuThumbnailImageView).run {
                val uri = view.item.uri
                val imageLoader = a_2.a(context)
                val request = i_2(context)
                request.c = uri
                request.g(this)
                imageLoader.b(request.a())
            }
            (e as TextView).run {
                val title = view.item.title
                text = title
            }

            // The row, lock icon and eye icon all share one listener, so the handler has to tell
            // clicks apart by the view it receives.
            view.setOnClickListener(view.clickListener)

            val iconResLock =
                if (view.locked) R.drawable.ic_lock_black_24dp else R.drawable.ic_unlock_black_24dp
            val lock = c as ImageView
            lock.setImageResource(iconResLock)

            val iconRes =
                if (view.eyeShow) R.drawable.ic_eye_show_black_24dp else R.drawable.ic_eye_hidden_black_24dp
            val eye = b as ImageView
            eye.setImageResource(iconRes)

            lock.setOnClickListener(view.clickListener)
            eye.setOnClickListener(view.clickListener)
        }
    }

    override fun b(position: Int, view: EditorMenuImageItemView) {
        u(position, "The model was changed between being added to the controller and being bound.")
    }

    override fun c(controller: v_2) {
        controller.addInternal(this)
        d(controller)
        // Setting the item is required; bit 0 is checked only after the model is added and
        // validated, so a model without an item fails here instead of at bind time.
        if (!assignedAttributes.get(0)) {
            throw IllegalStateException("A value is required for setItem")
        }
    }

    override fun e(view: EditorMenuImageItemView) {
        view.clickListener = clickListener
        view.eyeShow = eyeShow
        // item!! throws if the item was never set; the check on bit 0 when the model is added is
        // meant to stop that earlier.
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
        // Only whether a listener is set counts toward equality, since a new listener instance on
        // each build would otherwise make every model look changed.
        return (clickListener == null) == (other.clickListener == null)
    }

    /**
     * With a model of another type nothing can be compared, so every field is copied; otherwise
     * only fields that differ are written to the view.
     */
    override fun f(view: EditorMenuImageItemView, previousModel: d0_2<*>) {
        if (previousModel !is EditorMainMenuItemImageViewModel) {
            view.clickListener = clickListener
            view.eyeShow = eyeShow
            view.item = item!!
            view.locked = locked
            return
        }
        // Listeners are compared only by presence, matching equals, so swapping one non-null
        // listener for another does not reach the view here.
        if ((clickListener == null) != (previousModel.clickListener == null)) {
            view.clickListener = clickListener
        }
        if (eyeShow != previousModel.eyeShow) {
            view.eyeShow = eyeShow
        }
        if (item != previousModel.item) {
            view.item = item!!
        }
        if (locked != previousModel.locked) {
            view.locked = locked
        }
    }

    override fun h(parent: ViewGroup): View {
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
        // Each field is folded in with factor 31 in the order item, locked, eyeShow, listener
        // presence, so equal models hash alike as equals requires.
        return (((result + (item?.hashCode() ?: 0)) * 31 + (if (locked) 1 else 0)) * 31 +
            (if (eyeShow) 1 else 0)) * 31 + (if (clickListener != null) 1 else 0)
    }

    /**
     * Views are built in code by h, so there is no layout resource id to return.
     */
    override fun i(): Int {
        throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")
    }

    /**
     * The item fills every span, taking a full row in a grid.
     */
    override fun j(totalSpanCount: Int): Int {
        return totalSpanCount
    }

    override fun k(): Int {
        return 0
    }

    override fun l(id: Long): d0_2<EditorMenuImageItemView> {
        super.l(id)
        return this
    }

    /**
     * Dropping the listener on unbind keeps a recycled view from firing the previous item's
     * handler.
     */
    override fun t(view: EditorMenuImageItemView) {
        view.clickListener = null
    }

    override fun toString(): String {
        return "EditorMainMenuItemImageViewModel_{item_EditorMenuImageItem=" + item + ", locked_Boolean=" + locked +
            ", eyeShow_Boolean=" + eyeShow + ", clickListener_OnClickListener=" + clickListener + "}" + super.toString()
    }
}
