/*
 * A FrameLayout for one style tile that inflates its layout into itself and binds the child views
 * it requires, failing fast if any is absent. The style, itemSelected and clickListener fields are
 * set by the code that fills the tile. Because style is lateinit, it must be assigned before it is
 * read.
 */
package ixvelio.app.remove.screen.aiart

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.viewbinding.ViewBindings
import com.google.android.material.card.MaterialCardView
import ixvelio.app.remove.R
import ixvelio.app.remove.data.AnimeEffect
import bindings.CategoryItemBinding

class StyleItemView(context: Context) : FrameLayout(context, null) {
    val binding: CategoryItemBinding
    lateinit var style: AnimeEffect

    var itemSelected = false

    var clickListener: View.OnClickListener? = null

    init {
        // Inflating with this view as root attaches the layout's views as children, which lets the
        // lookups below find them.
        LayoutInflater.from(context).inflate(R.layout.ai_art_style_item_view, this)
        binding = run bind@{
            // Tracks the view that is looked up, for the error message below
            var missingId = R.id.ic_pro
            // Each required view is checked in turn, and the first missing one ends the chain with
            // its ID reported.
            val icPro = ViewBindings.findChildViewById<View>(this, R.id.ic_pro) as ImageView?
            if (icPro != null) {
                missingId = R.id.preview_with_thumbnail
                // The card is only checked for presence, because the binding keeps no reference to
                // it.
                if ((ViewBindings.findChildViewById<View>(this, R.id.preview_with_thumbnail) as MaterialCardView?) != null) {
                    missingId = R.id.selected_overlay
                    val selectedOverlay = ViewBindings.findChildViewById<View>(this, R.id.selected_overlay) as FrameLayout?
                    if (selectedOverlay != null) {
                        missingId = R.id.view_thumbnail
                        val viewThumbnail = ViewBindings.findChildViewById<View>(this, R.id.view_thumbnail) as ImageView?
                        if (viewThumbnail != null) {
                            return@bind CategoryItemBinding(this, icPro, selectedOverlay, viewThumbnail)
                        }
                    }
                }
            }
            // getResourceName gives the full package:type/entry name, which makes the missing view
            // easy to identify.
            val resourceName = resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
    }
}
