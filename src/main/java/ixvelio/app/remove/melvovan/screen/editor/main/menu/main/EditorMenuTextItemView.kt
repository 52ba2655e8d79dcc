/*
 * Builds the row view for a text-layer menu entry by inflating its layout into itself and binding
 * the required children. It holds the item, flags and listener that the Epoxy model writes in bind
 * and reads back in post-bind to render the row. The view never uses locked, eyeShow or
 * clickListener itself; they only carry state between those two model calls.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu.main

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import ixvelio.app.remove.R
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuTextItem

class EditorMenuTextItemView(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {
    val binding: EditorMenuMainItemBinding
    /**
     * Reading this before the model's bind runs throws UninitializedPropertyAccessException.
     */
    lateinit var item: EditorMenuTextItem

    var locked: Boolean = false

    var eyeShow: Boolean = false

    var clickListener: View.OnClickListener? = null

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.editor_menu_main_item_text_view, this)
        // Looks up the required child views and reports the first one that is missing.
        binding = run {
            // missingId moves forward just before each lookup, so when the chain stops it names
            // the first absent child. If eye and lock exist but ic_moving does not, for example,
            // the error reports ic_moving.
            var missingId = R.id.ic_eye
            val eye: ImageView? = ViewBindings.findChildViewById(this, R.id.ic_eye)
            if (eye != null) {
                missingId = R.id.ic_lock
                val lock: ImageView? = ViewBindings.findChildViewById(this, R.id.ic_lock)
                if (lock != null) {
                    missingId = R.id.ic_moving
                    // ic_moving only has to exist; it is not kept in the binding.
                    if (ViewBindings.findChildViewById<ImageView>(this, R.id.ic_moving) != null) {
                        missingId = R.id.preview
                        val preview: TextView? = ViewBindings.findChildViewById(this, R.id.preview)
                        if (preview != null) {
                            missingId = R.id.title
                            val title: TextView? = ViewBindings.findChildViewById(this, R.id.title)
                            if (title != null) {
                                return@run EditorMenuMainItemBinding(this, eye, lock, preview, title)
                            }
                        }
                    }
                }
            }
            // Uses the resource name so the error is readable rather than a raw ID.
            val resourceName = resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        setBackgroundColor(ContextCompat.getColor(context, R.color.white))
        // Rows start with the eye shown until the model's bind overwrites the flag.
        eyeShow = true
    }

}
