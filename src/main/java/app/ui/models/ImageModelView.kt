package app.ui.models

import android.net.Uri
import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import l9.o_2
import ixvelio.app.remove.R

@EpoxyModelClass(layout = R.layout.view_snap_image_view)
abstract class SnapImageEpoxyModel : EpoxyModelWithHolder<SnapImageViewHolder>() {

    @EpoxyAttribute
    lateinit var imageUri: Uri

    /**
     * Left out of hashing, so a new listener instance alone does not make Epoxy treat the model as
     * changed.
     */
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash, EpoxyAttribute.Option.IgnoreRequireHashCode)
    var clickListener: View.OnClickListener? = null

    override fun bind(holder: SnapImageViewHolder) {
        val imageView = holder.image
        val uri = imageUri
        val imageLoader: o_2 = l9.a_2.a(imageView.context)
        val imageRequest = w9.i_2(imageView.context)
        imageRequest.c = uri
        imageRequest.g(imageView)
        imageRequest.b()
        imageLoader.b(imageRequest.a())

        // Passing null also clears a listener left on a recycled holder.
        holder.image.setOnClickListener(clickListener)
    }
}
