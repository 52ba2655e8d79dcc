/*
 * Draws a bitmap centred on the canvas, then erases the part of it left of a horizontal position
 * taken from fraction.x. The canvas is shifted so the dstWidth by dstHeight image is centred, the
 * image is drawn, a clearing rectangle is drawn in the same shifted coordinates, and the shift is
 * undone.
 */
package app.editor.state

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.unit.IntSize

class OffsetImageDraw(
    private val dstWidth: Int,
    private val fraction: Offset,
    private val dstHeight: Int,
    private val painter: ImageBitmap,
    private val srcX: Int,
    private val srcY: Int,
    private val alpha: Float,
    private val colorFilter: ColorFilter?,
    private val filterQuality: FilterQuality,
) : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        val transform = drawScope.drawContext.transform
        val w = drawScope.size.width
        val h = drawScope.size.height

        // Measured in shifted coordinates; its first term is minus y1, so on the canvas the edge
        // lands at fraction.x clamped and truncated. With w 300, dstWidth 200 and fraction.x 120,
        // x = -50 + 120 = 70, which is 120 on the canvas.
        val x = (dstWidth - w) / 2.0f + fraction.x.coerceIn(0.0f, w).toInt()
        val y = (-dstHeight + h) / 2.0f
        // Despite its name, this is the horizontal centring offset, used as the left translation
        // below.
        val y1 = (-dstWidth + w) / 2.0f

        transform.translate(y1, y)
        try {
            drawScope.drawImage(
                image = painter,
                srcSize = IntSize(srcX, srcY),
                dstSize = IntSize(dstWidth, dstHeight),
                alpha = alpha,
                colorFilter = colorFilter,
                filterQuality = filterQuality
            )

            // clears the area left of the offset position
            drawScope.drawRect(
                color = Color.Black,
                topLeft = Offset.Zero,
                size = Size(x.toInt().toFloat(), dstHeight.toFloat()),
                style = Fill,
                blendMode = BlendMode.Clear
            )
        } finally {
            // Restores the transform even if a draw throws.
            transform.translate(-y1, -y)
        }
    }
}
