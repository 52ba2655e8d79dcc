/*
 * Row view for an image layer. It inflates its layout into itself, checks that the eye, lock,
 * drag-handle, thumbnail and title children exist, and paints itself white. Its item,
 * clickListener, eyeShow and locked fields are state for an image model to write before the row is
 * drawn. Because item is lateinit, it must be set before it is read.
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
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuThumbnailImageView
import ixvelio.app.remove.R
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuImageItem

class EditorMenuImageItemView(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {

    val binding: EditorMenuMainItemBinding

    lateinit var item: EditorMenuImageItem
    var clickListener: OnClickListener? = null
    var eyeShow: Boolean = false
    var locked: Boolean = false

    init {
        // Inflating with this view as the root attaches the layout's children here, which is what
        // lets requireChild find them.
        LayoutInflater.from(context).inflate(R.layout.editor_menu_main_item_image_view, this)

        val icEye = requireChild<ImageView>(R.id.ic_eye)
        val icLock = requireChild<ImageView>(R.id.ic_lock)
        // the drag handle is only required to be present
        requireChild<ImageView>(R.id.ic_moving)
        // The binding keeps the eye, lock, thumbnail and title views; ic_moving is looked up but
        // not stored.
        binding = EditorMenuMainItemBinding(
            this,
            icEye,
            icLock,
            requireChild<EditorMenuThumbnailImageView>(R.id.icon),
            requireChild<TextView>(R.id.title),
        )

        // Shows the layer as visible until a bind overwrites this value.
        eyeShow = true

        setBackgroundColor(ContextCompat.getColor(context, R.color.white))
    }

    // Looks up a required child view and fails with the view's resource name when it is missing.
    private inline fun <reified T : View> requireChild(id: Int): T =
        ViewBindings.findChildViewById<View>(this, id) as T?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
}
