/*
 * Draws a dashed rounded-rectangle outline behind content. Kind 0 acts as the drawWithCache block
 * on a CacheDrawScope, and any other kind is the per-frame draw on a DrawScope. The cache step
 * builds one kind-1 copy with the same values and reuses it on each draw until the cache is
 * rebuilt.
 */
package app.home

import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke

internal class DashedBorderDrawer(
    private val strokeWidth: Float,
    private val radius: Float,
    private val kind: Int,
    private val color: Long
) : (Any?) -> Any {

    override fun invoke(p1: Any?): Any {
        when (kind) {
            0 -> {
                // Builds the draw step once and runs it behind the content
                val drawer = DashedBorderDrawer(strokeWidth, radius, 1, color)
                return (p1 as CacheDrawScope).onDrawBehind { drawer(this) }
            }
            else -> {
                // Any kind other than 0 expects a DrawScope, and another receiver throws
                // ClassCastException.
                val drawScope: DrawScope = p1 as DrawScope

                // Dashes and gaps are 10 px each, and the color Long holds packed Color bits that
                // toULong turns back into a Color.
                drawScope.drawRoundRect(
                    color = Color(color.toULong()),
                    cornerRadius = CornerRadius(radius, radius),
                    style = Stroke(
                        width = strokeWidth,
                        pathEffect = PathEffect.dashPathEffect(floatArrayOf(10.0f, 10.0f), 0f),
                    ),
                    alpha = 1.0f
                )
                return Unit
            }
        }
    }
}
