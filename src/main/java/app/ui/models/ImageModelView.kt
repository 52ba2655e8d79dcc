/*
 * Shows one image from a Uri in a list row and forwards taps on it. The abstract model holds the
 * Uri and listener and does the binding. Coil loads the image asynchronously with a crossfade. The
 * concrete model adds fluent setters that call onMutation before each change, plus equality based
 * on the Uri.
 */
package app.ui.models

import android.net.Uri
import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import android.view.ViewParent
import coil.Coil
import coil.ImageLoader
import coil.request.ImageRequest
import com.airbnb.epoxy.OnModelClickListener
import com.airbnb.epoxy.WrappedEpoxyModelClickListener
import ixvelio.app.remove.R

@EpoxyModelClass(layout = R.layout.view_snap_image_view)
abstract class SnapImageEpoxyModel : EpoxyModelWithHolder<SnapImageViewHolder>() {

    /**
     * lateinit: bind, equals and hashCode throw UninitializedPropertyAccessException if this is
     * read before it is set.
     */
    @EpoxyAttribute
    lateinit var imageUri: Uri

    /**
     * The listener is left out of hashing, so changing only the listener does not mark the model
     * changed.
     */
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash, EpoxyAttribute.Option.IgnoreRequireHashCode)
    var clickListener: View.OnClickListener? = null

    override fun bind(holder: SnapImageViewHolder) {
        val imageView = holder.image
        val uri = imageUri
        val imageLoader: ImageLoader = Coil.imageLoader(imageView.context)
        val imageRequest = ImageRequest.Builder(imageView.context)
        imageRequest.data(uri)
        imageRequest.target(imageView)
        imageRequest.crossfade(true)
        imageLoader.enqueue(imageRequest.build())

        // A null listener clears any listener left on a recycled view.
        holder.image.setOnClickListener(clickListener)
    }
}

/**
 * The model class Epoxy's processor makes from SnapImageEpoxyModel: its layout, holder and the
 * builder setters the controllers call.
 */
class ImageModelView : SnapImageEpoxyModel() {
    override fun getDefaultLayout(): Int = R.layout.view_snap_image_view

    override fun createNewHolder(parent: ViewParent): SnapImageViewHolder = SnapImageViewHolder()

    fun imageUri(imageUri: Uri): ImageModelView {
        // onMutation lets Epoxy reject changes to a model that has already been added to a
        // controller.
        onMutation()
        this.imageUri = imageUri
        return this
    }

    fun imageUri(): Uri = imageUri

    fun clickListener(listener: OnModelClickListener<ImageModelView, SnapImageViewHolder>): ImageModelView {
        onMutation()
        // The wrapper hands the listener this model, its holder and the clicked view.
        clickListener = WrappedEpoxyModelClickListener(listener)
        return this
    }

    override fun equals(other: Any?): Boolean =
        other is ImageModelView && super.equals(other) && imageUri == other.imageUri

    /**
     * Mixes in only imageUri, matching equals; two models differing only in listener hash the
     * same.
     */
    override fun hashCode(): Int = super.hashCode() * 31 + imageUri.hashCode()
}
