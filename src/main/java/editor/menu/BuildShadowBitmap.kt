package editor.menu

import android.graphics.Bitmap
import android.graphics.Color
import ixvelio.app.remove.melvovan.screen.editor.main.model.LayerShadow

/**
 * The layer's drop shadow: its silhouette in the shadow colour at the shadow's opacity, blurred,
 * with [LayerShadow.blur] pixels of margin per side (as drawBlurred adds). No shadow, or one of no
 * opacity, gives null.
 */
fun buildShadowBitmap(shadow: LayerShadow, bitmap: Bitmap?): Bitmap? {
    if (bitmap == null || shadow == LayerShadow.None || shadow.opacity <= 0) return null
    val base = shadow.colorHex?.let { runCatching { Color.parseColor(it) }.getOrNull() } ?: Color.BLACK
    val alpha = (255 * shadow.opacity.coerceIn(0, 100) / 100)
    val color = Color.argb(alpha, Color.red(base), Color.green(base), Color.blue(base))
    val mask = alphaMask(bitmap)
    val result = drawBlurred(mask, shadow.blur, color)
    mask.recycle()
    return result
}
