package imaging

import android.graphics.Bitmap
import android.graphics.Canvas
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/** Bitmap helpers of the blur background screen. */
object ImageBoundsReader {

    /**
     * [bitmap] grown by [by] pixels on every side: a bitmap [by] larger each way, with the
     * bitmap's opaque area spread [by] pixels outward (drawn at the eight offsets and the centre).
     */
    fun expandBitmap(bitmap: Bitmap, by: Float): Bitmap {
        val pad = max(0, by.roundToInt())
        val result = Bitmap.createBitmap(bitmap.width + 2 * pad, bitmap.height + 2 * pad, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        for (dy in intArrayOf(-pad, 0, pad)) for (dx in intArrayOf(-pad, 0, pad)) {
            canvas.drawBitmap(bitmap, (pad + dx).toFloat(), (pad + dy).toFloat(), null)
        }
        return result
    }

    /**
     * [source] blurred with a box of [radius] pixels (two passes, rows then columns), written into
     * [target] (same size) and returned. A radius under 1 copies the pixels as they are.
     */
    fun blurWithRadius(source: Bitmap, target: Bitmap, radius: Float): Bitmap {
        val w = source.width
        val h = source.height
        val pixels = IntArray(w * h)
        source.getPixels(pixels, 0, w, 0, 0, w, h)
        val r = radius.roundToInt()
        if (r >= 1) {
            val tmp = IntArray(w * h)
            boxPass(pixels, tmp, w, h, r, true)
            boxPass(tmp, pixels, w, h, r, false)
        }
        val out = if (target.isMutable) target else target.copy(Bitmap.Config.ARGB_8888, true)
        out.setPixels(pixels, 0, w, 0, 0, w, h)
        return out
    }

    private fun boxPass(src: IntArray, dst: IntArray, w: Int, h: Int, r: Int, horizontal: Boolean) {
        val lines = if (horizontal) h else w
        val length = if (horizontal) w else h
        for (line in 0 until lines) {
            for (i in 0 until length) {
                // Colours are weighted by their alpha, so transparent pixels don't darken the mean.
                var a = 0L; var red = 0L; var g = 0L; var b = 0L; var n = 0
                for (k in max(0, i - r)..min(length - 1, i + r)) {
                    val p = if (horizontal) src[line * w + k] else src[k * w + line]
                    val alpha = (p ushr 24).toLong()
                    a += alpha; red += alpha * ((p shr 16) and 0xFF); g += alpha * ((p shr 8) and 0xFF); b += alpha * (p and 0xFF); n++
                }
                val index = if (horizontal) line * w + i else i * w + line
                dst[index] = if (a == 0L) 0 else
                    ((a / n).toInt() shl 24) or ((red / a).toInt() shl 16) or ((g / a).toInt() shl 8) or (b / a).toInt()
            }
        }
    }
}
