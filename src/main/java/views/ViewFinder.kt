package views

import android.view.View
import androidx.viewbinding.ViewBindings

/** Finds a binding's views by id inside its inflated root. */
object ViewFinder {
    /** The view with id under view (view itself included), or null. */
    @JvmStatic
    fun findChildView(id: Int, view: View): View? = ViewBindings.findChildViewById(view, id)

    /** Same as findChildView (EditorMenuTextView's name for it). */
    @JvmStatic
    fun findView(id: Int, view: View): View? = findChildView(id, view)
}
