/*
 * Draws a bitmap centred on the canvas, as a callback that is handed a DrawScope. Each call shifts
 * the canvas transform so that a dstWidth by dstHeight box sits in the middle of the scope, draws
 * the image scaled into that box, then shifts back.
 */
package app.editor.state

import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.IntSize

class ImagePainterDraw(
    private val dstWidth: Int,
    private val dstHeight: Int,
    private val painter: ImageBitmap,
    private val srcX: Int,
    private val srcY: Int,
    private val alpha: Float,
    private val colorFilter: ColorFilter?,
    private val filterQuality: FilterQuality,
) : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        // The vertical offset uses dstHeight and the horizontal one dstWidth, matching dstSize
        // below.
        val y = (-dstHeight + drawScope.size.height) / 2
        // A 300-wide canvas and dstWidth 200 give x = 50; an image wider than the canvas gives a
        // negative x, so it overhangs both sides equally.
        val x = (-dstWidth + drawScope.size.width) / 2
        val transform = drawScope.drawContext.transform

        // centre the image inside the canvas
        transform.translate(left = x, top = y)
        try {
            drawScope.drawImage(
                image = painter,
                srcSize = IntSize(srcX, srcY),
                dstSize = IntSize(dstWidth, dstHeight),
                alpha = alpha,
                colorFilter = colorFilter,
                filterQuality = filterQuality
            )
        } finally {
            // Undone in finally, so a throwing draw still leaves the transform as it was found.
            transform.translate(left = -x, top = -y)
        }
    }
}
