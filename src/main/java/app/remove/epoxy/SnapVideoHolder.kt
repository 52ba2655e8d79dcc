/*
 * Keeps a gallery video item's thumbnail and duration views, found once when Epoxy binds the
 * holder to its item view.
 */
package app.remove.epoxy

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.epoxy.EpoxyHolder
import ixvelio.app.remove.R

/** One gallery video (view_snap_video_view): its thumbnail and its duration. */
class SnapVideoHolder : EpoxyHolder() {
    lateinit var image: ImageView
    lateinit var duration: TextView

    override fun bindView(itemView: View) {
        // requireViewById throws when the id is absent, so a wrong layout fails here rather than
        // on first use.
        image = itemView.requireViewById<ImageView>(R.id.ivSnapImage)
        duration = itemView.requireViewById<TextView>(R.id.tvVideoDuration)
    }
}
