/*
 * Shows one cloth item: it inflates its layout, attaches it to itself, and builds a view binding
 * from four children found by id. The lookups run in a fixed order and stop at the first absent
 * child, whose id name goes into the thrown NullPointerException. The binding is created only when
 * all four children exist, so binding is never left unset.
 */
package app.editor.views

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import ixvelio.app.remove.databinding.EditorClothItemViewBinding
import androidx.viewbinding.ViewBindings
import com.google.android.material.imageview.ShapeableImageView
import ixvelio.app.remove.R
import ixvelio.app.remove.norvitra.data.ClothItem

class ClothItemView(context: Context) : FrameLayout(context, null) {

    val binding: EditorClothItemViewBinding

    var itemSelected: Boolean = false

    var item: ClothItem? = null

    var clickListener: View.OnClickListener? = null

    init {
        // Inflated with attachToRoot false and added by hand on the next line, so the returned
        // view is the layout's own root, not this frame.
        val view = LayoutInflater.from(context).inflate(R.layout.editor_cloth_item_view, this, false)
        addView(view)
        binding = run {
            // id reported when the lookup of that view fails
            var missingId = R.id.ic_check
            val icCheck = ViewBindings.findChildViewById<View>(view, R.id.ic_check) as ImageView?
            if (icCheck != null) {
                missingId = R.id.icon
                val icon = ViewBindings.findChildViewById<View>(view, R.id.icon) as ShapeableImageView?
                if (icon != null) {
                    missingId = R.id.loading_progress
                    val loadingProgress = ViewBindings.findChildViewById<View>(view, R.id.loading_progress) as ProgressBar?
                    if (loadingProgress != null) {
                        // The layout root must be a ConstraintLayout; otherwise this cast throws
                        // before the overlay lookup runs.
                        val root = view as ConstraintLayout
                        missingId = R.id.view_overlay
                        val viewOverlay = ViewBindings.findChildViewById<View>(view, R.id.view_overlay)
                        if (viewOverlay != null) {
                            return@run EditorClothItemViewBinding(root, icCheck, icon, loadingProgress, viewOverlay)
                        }
                    }
                }
            }
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: ".plus(resourceName))
        }
    }
}
