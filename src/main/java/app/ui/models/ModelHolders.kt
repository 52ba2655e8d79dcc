/*
 * Epoxy holders that cache the views of one item layout when bindView runs, so binding code can
 * set them without looking them up again. Each lateinit field stays unset until bindView is
 * called, and reading it earlier throws. CameraHolder and EmptyImageHolder keep only the root
 * view. LoadingHolder keeps nothing.
 */
package app.ui.models

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.epoxy.EpoxyHolder
import ixvelio.app.remove.R

/** Views of one album row (view_album_layout). */
class AlbumHolder : EpoxyHolder() {
    lateinit var container: View
    lateinit var cover: ImageView
    lateinit var title: TextView
    lateinit var count: TextView

    /**
     * Keeps the root view as container and finds the three children. requireViewById throws
     * IllegalArgumentException when an id is missing from the inflated layout, so a renamed id
     * fails here at bind time.
     */
    override fun bindView(itemView: View) {
        container = itemView
        cover = itemView.requireViewById<ImageView>(R.id.ivAlbumCover)
        title = itemView.requireViewById<TextView>(R.id.tvAlbumName)
        count = itemView.requireViewById<TextView>(R.id.tvAlbumCount)
    }
}

/** The camera tile (view_camera). */
class CameraHolder : EpoxyHolder() {
    lateinit var root: View

    override fun bindView(itemView: View) {
        root = itemView
    }
}

/** The empty-gallery tile (view_empty_image_layout). */
class EmptyImageHolder : EpoxyHolder() {
    lateinit var container: View

    override fun bindView(itemView: View) {
        container = itemView
    }
}

/** A section header (view_header_layout). */
class HeaderHolder : EpoxyHolder() {
    lateinit var title: TextView
    lateinit var count: TextView
    lateinit var icon: ImageView

    /**
     * Unlike AlbumHolder, this holder keeps no reference to the root view, only its three
     * children.
     */
    override fun bindView(itemView: View) {
        title = itemView.requireViewById<TextView>(R.id.tvHeaderTitle)
        count = itemView.requireViewById<TextView>(R.id.tvHeaderCount)
        icon = itemView.requireViewById<ImageView>(R.id.ivHeaderIcon)
    }
}

/** One gallery image (view_snap_image_view). */
class SnapImageViewHolder : EpoxyHolder() {
    lateinit var image: ImageView

    override fun bindView(itemView: View) {
        image = itemView.requireViewById<ImageView>(R.id.ivSnapImage)
    }
}

/** A loading placeholder (view_loading_item). */
class LoadingHolder : EpoxyHolder() {
    /**
     * There is nothing to cache, because the placeholder layout is shown exactly as inflated.
     */
    override fun bindView(itemView: View) {}
}
