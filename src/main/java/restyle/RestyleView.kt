/*
 * Binds one restyle option in an Epoxy list: Coil loads the thumbnail, the label is set, the
 * selected flag drives an overlay, a check icon and the label's colors, and the listener goes on
 * the card. The label is lateinit, so binding before it is set throws.
 */
package restyle

import android.graphics.Color
import android.view.View

import androidx.core.content.ContextCompat

import coil.imageLoader
import coil.load

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder

import ixvelio.app.remove.R

@EpoxyModelClass(layout = R.layout.view_epx_restyle_item)
abstract class RestyleView : EpoxyModelWithHolder<RestyleViewHolder>() {

    @EpoxyAttribute
    var styleThumbnail: String? = null

    @EpoxyAttribute
    lateinit var label: String

    @EpoxyAttribute
    var selected: Boolean = false

    @EpoxyAttribute
    var clickListener: View.OnClickListener? = null

    override fun bind(holder: RestyleViewHolder) {
        val thumbnailView = holder.styleThumbnail
        // Loader with the style placeholder shown while the thumbnail loads
        val imageLoader = holder.cardView.context.imageLoader.newBuilder()
            .placeholder(R.drawable.anime)
            .crossfade(true)
            .build()
        // The loader comes from newBuilder on the shared one, so the placeholder and crossfade
        // apply to this load only.
        thumbnailView.load(styleThumbnail, imageLoader)
        holder.labelView().text = label // Hiển thị nhãn
        holder.selectedOverlay.visibility = if (selected) View.VISIBLE else View.GONE

        holder.checkIcon.visibility = if (selected) View.VISIBLE else View.GONE

        // Both branches set the text and background colors, since a recycled holder would
        // otherwise keep the colors of its previous item.
        if (selected) {
            holder.labelView().setTextColor(Color.WHITE)

            // Use the context from the cardView
            val context = holder.cardView.context
            holder.labelView().setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    R.color.blue_500
                )
            )
        } else {
            // Use the context from the labelView
            val labelContext = holder.labelView().context
            holder.labelView().setTextColor(
                ContextCompat.getColor(
                    labelContext,
                    R.color.gray
                )
            )
            holder.labelView().setBackgroundColor(Color.TRANSPARENT)
        }

        // A null clickListener is passed through as well, clearing any listener left on a recycled
        // card.
        holder.cardView.setOnClickListener(clickListener)
    }
}
