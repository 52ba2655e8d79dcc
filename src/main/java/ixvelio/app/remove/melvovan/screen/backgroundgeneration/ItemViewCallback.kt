/*
 * A one-argument function whose mode i picks the behaviour: 0 forwards the argument as a clicked
 * View to the item's listener, and any other value loads it as a Uri into the thumbnail.
 */
package ixvelio.app.remove.melvovan.screen.backgroundgeneration

import android.net.Uri
import android.view.View
import android.widget.ImageView
import coil.load
import ixvelio.app.remove.R

class ItemViewCallback(val itemView: BackgroundGenerationItemView, val i: Int) :
    (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when(i) {
            // The casts throw if the argument's type doesn't match the mode.
            0-> itemView.clickListener?.onClick(p1 as View)
            else-> (itemView.binding.viewThumbnail as ImageView).load(p1 as Uri) {
        placeholder(R.drawable.ic_image_place_holder)
            }
        }
    }
}
