/*
 * Builds an image sticker. Init inflates the sticker layout into this view and checks that each
 * required child exists, throwing a NullPointerException that names any missing ID. It then wraps
 * four of the children in a binding and installs the shared touch and close listeners from
 * StickerView. The displayed object is the binding's image view, while bitmap is a plain field
 * left for callers to set.
 */
package sticker

import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import databinding.ImageOverlayBinding
import ixvelio.app.remove.R
import ixvelio.app.remove.customview.layer.SnapBoundaryView

class ImageOverlayView constructor(
    context: Context
) : StickerView((context), null, 0) {

    override var bitmap: Bitmap? = null

    /**
     * Reads binding on every access, so it only works once init has assigned binding.
     */
    override val objectView get() = binding.image

    private val binding: ImageOverlayBinding

    init {
        initialBitmapScale = 1.0f
        LayoutInflater.from((context)).inflate(R.layout.snap_graphic_sticker, this)
        val view = this
        val boundaryContainer =
            view.findViewById<FrameLayout>(R.id.boundaryContainer) ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    resources.getResourceName(R.id.boundaryContainer)
                )
            )
        // icClose, icResize, icRotate and viewBounding are only checked for presence;
        // setupListeners looks the icons up again by ID.
        val icClose =
            view.findViewById<ImageView>(R.id.ic_close) ?: throw NullPointerException(
                "Missing required view with ID: ".plus(resources.getResourceName(R.id.ic_close))
            )
        val icResize = view.findViewById<ImageView>(R.id.ic_resize) ?: throw NullPointerException(
            "Missing required view with ID: ".plus(resources.getResourceName(R.id.ic_resize))
        )
        val icRotate =
            view.findViewById<ImageView>(R.id.ic_rotate) ?: throw NullPointerException(
                "Missing required view with ID: ".plus(resources.getResourceName(R.id.ic_rotate))
            )
        val image = view.findViewById<ImageView>(R.id.image) ?: throw NullPointerException(
            "Missing required view with ID: ".plus(resources.getResourceName(R.id.image))
        )
        val imageContainer =
            view.findViewById<FrameLayout>(R.id.imageContainer) ?: throw NullPointerException(
                "Missing required view with ID: ".plus(resources.getResourceName(R.id.imageContainer))
            )
        val viewBounding = view.findViewById<SnapBoundaryView>(R.id.view_bounding) ?: throw NullPointerException(
                "Missing required view with ID: ".plus(resources.getResourceName(R.id.view_bounding))
            )
        binding = ImageOverlayBinding(view, boundaryContainer, image,imageContainer)
        // Runs last because it needs the inflated ic_rotate, ic_resize and ic_close views.
        setupListeners()
    }
}
