/*
 * Row view for the background layer. It inflates its layout into itself, collects the eye, lock,
 * replace, thumbnail and title children into a binding, and paints itself white. The background
 * model's bind writes its item, clickListener, eyeShow and locked fields, and handlePostBind reads
 * them back. Because item is lateinit, it must be set before it is read.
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
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuBackgroundItem

class EditorMenuBackgroundItemView(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {

    val binding: EditorMenuBackgroundItemBinding

    lateinit var item: EditorMenuBackgroundItem
    var clickListener: OnClickListener? = null
    var eyeShow: Boolean = false
    var locked: Boolean = false

    init {
        // Inflating with this view as the root attaches the layout's children here, which is what
        // lets requireChild find them.
        LayoutInflater.from(context).inflate(R.layout.editor_menu_main_item_background_view, this)

        binding = EditorMenuBackgroundItemBinding(
            this,
            requireChild<ImageView>(R.id.ic_eye),
            requireChild<ImageView>(R.id.ic_lock),
            requireChild<ImageView>(R.id.ic_replace),
            requireChild<EditorMenuThumbnailImageView>(R.id.icon),
            requireChild<TextView>(R.id.title),
        )

        // Shows the layer as visible until the model's bind overwrites this value.
        eyeShow = true

        setBackgroundColor(ContextCompat.getColor(context, R.color.white))
    }

    // Looks up a required child view and fails with the view's resource name when it is missing.
    private inline fun <reified T : View> requireChild(id: Int): T =
        ViewBindings.findChildViewById<View>(this, id) as T?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
}
