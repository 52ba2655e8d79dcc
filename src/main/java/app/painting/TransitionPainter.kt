package app.painting

import android.os.SystemClock
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.isUnspecified
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.inset
import androidx.compose.ui.graphics.painter.Painter

/**
 * Fades a freshly loaded thumbnail in over 300 ms of uptime, fitted and centred in the draw area:
 * the Kotlin shape of FadeInPainter.java (left out: Java cannot override Painter's mangled
 * getIntrinsicSize-NH-jbRc).
 */
class TransitionPainter(val painter: Painter?) : Painter() {
    var finished = false
    var startTime = -1L
    /** Bumped on each unfinished frame; as snapshot state, the write asks for the next frame. */
    val frameCount = mutableIntStateOf(0)
    val alpha = mutableFloatStateOf(1.0f)
    val colorFilter = mutableStateOf<ColorFilter?>(null)

    override fun applyAlpha(alpha: Float): Boolean {
        this.alpha.floatValue = alpha
        return true
    }

    override fun applyColorFilter(colorFilter: ColorFilter?): Boolean {
        this.colorFilter.value = colorFilter
        return true
    }

    override val intrinsicSize: Size
        get() = painter?.intrinsicSize ?: Size.Unspecified

    override fun DrawScope.onDraw() {
        // Read here so that each bump below invalidates this draw.
        frameCount.intValue
        if (finished) {
            drawPainter(painter, alpha.floatValue)
            return
        }
        val now = SystemClock.uptimeMillis()
        if (startTime == -1L) startTime = now
        val progress = (now - startTime) / 300f
        finished = progress >= 1.0f
        drawPainter(painter, alpha.floatValue * progress.coerceIn(0f, 1f))
        if (!finished) frameCount.intValue = frameCount.intValue + 1
    }

    private fun DrawScope.drawPainter(source: Painter?, drawAlpha: Float) {
        if (source == null || drawAlpha <= 0f) return
        val canvasSize = size
        val sourceSize = source.intrinsicSize
        val drawSize = if (sourceSize.isUnspecified || sourceSize.isEmpty() || canvasSize.isEmpty()) {
            canvasSize
        } else {
            val scale = minOf(canvasSize.width / sourceSize.width, canvasSize.height / sourceSize.height)
            Size(sourceSize.width * scale, sourceSize.height * scale)
        }
        val insetX = (canvasSize.width - drawSize.width) / 2
        val insetY = (canvasSize.height - drawSize.height) / 2
        inset(insetX, insetY, insetX, insetY) {
            with(source) { draw(drawSize, drawAlpha, colorFilter.value) }
        }
    }
}
