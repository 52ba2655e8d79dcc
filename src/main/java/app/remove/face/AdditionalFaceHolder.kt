/*
 * Caches one face item's views when Epoxy binds the holder, so the model can set the image, the
 * label and the root's state without lookups.
 */
package app.remove.face

import android.view.View
import android.widget.TextView
import com.airbnb.epoxy.EpoxyHolder
import com.google.android.material.imageview.ShapeableImageView
import ixvelio.app.remove.R

/** The views of one face item (layout view_epx_additional_face). */
class AdditionalFaceHolder : EpoxyHolder() {
    lateinit var root: View
    lateinit var face: ShapeableImageView
    lateinit var label: TextView

    override fun bindView(itemView: View) {
        root = itemView
        // The !! makes a layout without face or label fail at bind time.
        face = itemView.findViewById<ShapeableImageView>(R.id.face)!!
        label = itemView.findViewById<TextView>(R.id.label)!!
    }
}
