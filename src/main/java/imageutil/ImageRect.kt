package imageutil

import android.graphics.Matrix
import android.graphics.RectF
import android.widget.ImageView

/**
 * The rect the image view's picture fills, in its parent's coordinates, moved by matrix; empty
 * when the view holds no picture.
 */
fun calculateImageRect(imageView: ImageView, matrix: Matrix): RectF {
    val drawable = imageView.drawable ?: return RectF()
    val rect = RectF(0f, 0f, drawable.intrinsicWidth.toFloat(), drawable.intrinsicHeight.toFloat())
    imageView.imageMatrix.mapRect(rect)
    rect.offset(imageView.left.toFloat() + imageView.paddingLeft, imageView.top.toFloat() + imageView.paddingTop)
    matrix.mapRect(rect)
    return rect
}
