package app.service.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.epoxy.EpoxyHolder
import ixvelio.app.remove.R

/**
 * The views of one service tile (layout view_service) that ServiceEpoxyModel binds (written from it):
 * the tile, its icon, its label and the "new" badge.
 */
class ServiceHolder : EpoxyHolder() {
    lateinit var container: View
    lateinit var icon: ImageView
    lateinit var badge: View
    private lateinit var labelView: TextView

    fun label(): TextView = labelView

    override fun bindView(itemView: View) {
        container = itemView.requireViewById<View>(R.id.service_container)
        icon = itemView.requireViewById<ImageView>(R.id.service_icon)
        labelView = itemView.requireViewById<TextView>(R.id.service_label)
        badge = itemView.requireViewById<View>(R.id.service_badge)
    }
}
