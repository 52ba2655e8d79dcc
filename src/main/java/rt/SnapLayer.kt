package rt

import android.view.View
import ixvelio.app.remove.customview.layer.SnapLayerImageView
import snap.transform.ModelConfig

/** What a snap layer tells its screen. */
interface SnapLayerListener {
    fun imageClick(view: SnapLayerImageView)

    /** A gesture on the layer's boundary ended: the layer may have been moved, turned or scaled. */
    fun transformEnd(view: SnapLayerImageView) {}
}

/** Gives the layer's transform at the start of a gesture (mode 0: the image's). */
class SnapTouchCallback(private val view: SnapLayerImageView, private val mode: Int) : () -> ModelConfig {
    override fun invoke(): ModelConfig = view.getTransformInfo()
        ?: ModelConfig(0f, 1f, 0f, 0f, view.imageView.width.toFloat(), view.imageView.height.toFloat())

    /** Tells the layer's listener that the gesture ended. */
    fun end() = view.listener?.transformEnd(view)
}

/** Puts the rotation, scale and translation of info on this view. */
fun View.applyTransform(info: ModelConfig) {
    rotation = info.rotation
    scaleX = info.scale
    scaleY = info.scale
    translationX = info.translateX
    translationY = info.translateY
}
