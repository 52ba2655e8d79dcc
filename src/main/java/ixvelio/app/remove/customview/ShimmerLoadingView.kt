package ixvelio.app.remove.customview

import android.content.Context
import android.util.AttributeSet
import com.facebook.shimmer.ShimmerFrameLayout

/**
 * The canvas's loading shimmer: it covers the area the image will take, the image's size
 * (imageWidth x imageHeight) fitted into the space its parent gives.
 */
class ShimmerLoadingView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ShimmerFrameLayout(context, attrs) {

    var imageWidth = 0
    var imageHeight = 0

    /** Resizes the shimmer to the image's aspect ratio within its parent; without an image size or a laid-out parent it keeps its size. */
    fun updateSize() {
        val parentView = parent as? android.view.View ?: return
        val maxWidth = parentView.width
        val maxHeight = parentView.height
        if (imageWidth <= 0 || imageHeight <= 0 || maxWidth <= 0 || maxHeight <= 0) return
        val scale = minOf(maxWidth.toFloat() / imageWidth, maxHeight.toFloat() / imageHeight)
        val params = layoutParams ?: return
        params.width = (imageWidth * scale).toInt()
        params.height = (imageHeight * scale).toInt()
        layoutParams = params
    }
}
