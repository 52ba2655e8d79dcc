/*
 * Epoxy list model that shows one face thumbnail with its label. Each bind loads the image with
 * Coil, styles the thumbnail by selection state, dims it when not selectable, and sets the row's
 * click listener.
 */
package app.remove.face

import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import coil.load
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.airbnb.lottie.SimpleColorFilter
import java.io.File
import ixvelio.app.remove.R

@EpoxyModelClass(layout = R.layout.view_epx_additional_face)
abstract class AdditionalFaceEpoxyModel : EpoxyModelWithHolder<AdditionalFaceHolder>() {

    @EpoxyAttribute
    var face: Bitmap? = null

    @EpoxyAttribute
    var faceId: Int = 0

    @EpoxyAttribute
    var bitmap: String? = null

    @EpoxyAttribute
    lateinit var label: String

    @EpoxyAttribute
    var selected: Boolean = false

    @EpoxyAttribute
    var selectable: Boolean = true

    @EpoxyAttribute
    var clickListener: View.OnClickListener? = null

    override fun bind(holder: AdditionalFaceHolder) {
        super.bind(holder)
        // A file path takes precedence over the in-memory face bitmap
        if (bitmap != null) {
            holder.face.load(File(bitmap!!))
        } else {
            holder.face.load(face)
        }
        holder.label.text = label
        if (selected) {
            holder.face.setStrokeColorResource(R.color.blue_500)
            holder.face.colorFilter = SimpleColorFilter(Color.parseColor("#3D0051EE"))
        } else {
            // Both branches set the stroke and the filter because holders are recycled, so a
            // previous item's selection styling would otherwise remain.
            holder.face.setStrokeColorResource(android.R.color.transparent)
            holder.face.colorFilter = SimpleColorFilter(Color.TRANSPARENT)
        }
        // Dimming is only visual: unselectable rows still get clickListener below.
        holder.face.alpha = if (selectable) 1f else 0.4f
        holder.label.alpha = if (selectable) 1f else 0.4f
        // A null listener clears any listener left on a recycled holder.
        holder.root.setOnClickListener(clickListener)
    }

}
