/*
 * Inflates a layout holding an image, a boundary container and rotate and resize icons, and sends
 * touches on the boundary container to a BlurBgState. That listener is given references to
 * setBoundaryVisible and setTransformInfo, so the visibility and transform changes it makes go
 * through this class. A transform is always applied to the image and the container together.
 * getTransformInfo reads the image's current view properties back out.
 */
package ixvelio.app.remove.customview.layer

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import rt.BlurBgState
import snap.transform.ModelConfig
import rt.SnapLayerListener
import rt.SnapTouchCallback
import rt.applyTransform
import ixvelio.app.remove.R
import app.databinding.SnapLayerImageViewBinding

class SnapLayerImageView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs, 0) {

    private lateinit var boundaryContainer: FrameLayout
    private lateinit var binding: SnapLayerImageViewBinding
    var listener: SnapLayerListener? = null

    val imageView: ImageView
        get() = binding.image

    init {
        LayoutInflater.from(context).inflate(R.layout.snap_layer_image_view, this)
        binding = SnapLayerImageViewBinding.bind(this)
        boundaryContainer = binding.boundaryContainer

        boundaryContainer.setOnTouchListener(
            BlurBgState(
                context, SnapTouchCallback(this, 0),
                binding.icRotate,
                binding.icResize,
                ::setBoundaryVisible,
                ::setTransformInfo
            )
        )
        imageView.setOnClickListener {
            listener?.imageClick(this)
        }
    }


    /**
     * Returns the image's current transform, or null when it is untransformed
     */
    fun getTransformInfo(): ModelConfig? {
        val maxW = imageView.width.toFloat()
        val maxH = imageView.height.toFloat()

        val imageRotation = imageView.rotation
        // Only scaleX is read, so scaleY plays no part in the returned transform.
        val scale = imageView.scaleX
        val translateX = imageView.translationX
        val translateY = imageView.translationY

        // Example: rotation 0, scale 1 and both translations 0 give null; a rotation of 15 with
        // the rest unchanged gives a ModelConfig that also carries the image's width and height.
        return if (imageRotation == 0f && scale == 1f && translateX == 0f && translateY == 0f)
            null
        else
            ModelConfig(
                imageRotation,
                scale,
                translateX,
                translateY,
                maxW,
                maxH
            )
    }

    fun setBoundaryVisible(isVisible: Boolean) {
        boundaryContainer.visibility = if (isVisible) VISIBLE else GONE
    }

    fun setTransformInfo(info: ModelConfig) {
        // Both views get the same transform, so the boundary stays lined up with the image.
        imageView.applyTransform(info)
        boundaryContainer.applyTransform(info)
    }

}
