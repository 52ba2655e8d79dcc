/*
 * Holds the views of one style tile, looked up once in bindView so that binding the tile later
 * needs no further lookups.
 */
package restyle

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.epoxy.EpoxyHolder
import ixvelio.app.remove.R

/** The views of one style tile (layout view_epx_restyle_item). */
class RestyleViewHolder : EpoxyHolder() {
    /**
     * These lateinit fields throw UninitializedPropertyAccessException if read before bindView has
     * run.
     */
    lateinit var cardView: View
    lateinit var styleThumbnail: ImageView
    lateinit var selectedOverlay: View
    lateinit var checkIcon: ImageView
    private lateinit var label: TextView

    /**
     * label is private, so other code reads it only through this accessor.
     */
    fun labelView(): TextView = label

    override fun bindView(itemView: View) {
        cardView = itemView
        // The !! makes a layout that lacks one of these ids fail here at bind time, not later on
        // first use.
        styleThumbnail = itemView.findViewById<ImageView>(R.id.style_thumbnail)!!
        selectedOverlay = itemView.findViewById<View>(R.id.selected_overlay)!!
        checkIcon = itemView.findViewById<ImageView>(R.id.check_icon)!!
        label = itemView.findViewById<TextView>(R.id.label)!!
    }
}
