package app.melvovan.layer

import android.graphics.Bitmap
import android.view.View
import ixvelio.app.remove.melvovan.screen.editor.common.LayerTransformInfo

/**
 * A single view of a layer (an image of a wrapper, or the background) that keeps its transform in
 * [initialInfo]: the centre as a fraction of the parent, rotation and scale, and the sizes the
 * layer was made for.
 */
interface LayerNode : LayerTarget {
    var initialInfo: LayerTransformInfo

    override val parentView: View
        get() = view.parent as View

    /** The stored sizes with the view's own rotation, scale and centre. */
    override val transformInfo: LayerTransformInfo
        get() = initialInfo.copy(
            rotation = view.rotation,
            scaleX = view.scaleX,
            scaleY = view.scaleY,
        )

    fun setLayerScaleX(x: Float) {
        view.scaleX = x
    }

    fun setLayerScaleY(y: Float) {
        view.scaleY = y
    }

    fun setLayerX(x: Float) {
        view.x = x
    }

    fun setLayerY(y: Float) {
        view.y = y
    }

    fun setLayerRotation(rotation: Float) {
        view.rotation = rotation
    }

    fun setLayerPosition(x: Float?, y: Float?) {
        x?.let { setLayerX(it) }
        y?.let { setLayerY(it) }
    }

    /** Records the view's new left or top as the centre fraction of the parent. */
    fun updatePosition(x: Float? = null, y: Float? = null) {
        val parent = view.parent as? View ?: return
        if (x != null && parent.width > 0) {
            initialInfo = initialInfo.copy(centerX = (x + view.width / 2f) / parent.width)
        }
        if (y != null && parent.height > 0) {
            initialInfo = initialInfo.copy(centerY = (y + view.height / 2f) / parent.height)
        }
    }

    /** After a layout, puts the view's centre back where initialInfo says. */
    fun updateTransformInfoFromSelf(width: Int, height: Int, parentWidth: Int, parentHeight: Int) {
        val info = initialInfo
        setLayerPosition(info.centerX * parentWidth - width / 2f, info.centerY * parentHeight - height / 2f)
    }

    /** Takes the transform as the layer's own and applies rotation, scale and centre to the view. */
    override fun setTransform(info: LayerTransformInfo) {
        initialInfo = info
        setLayerRotation(info.rotation)
        setLayerScaleX(info.scaleX)
        setLayerScaleY(info.scaleY)
        val parent = view.parent as? View
        if (parent != null && parent.width > 0 && view.width > 0) {
            updateTransformInfoFromSelf(view.width, view.height, parent.width, parent.height)
        }
        view.requestLayout()
    }

    fun getLayerBitmap(withAlpha: Boolean): Bitmap = snapshot(withAlpha)
}
