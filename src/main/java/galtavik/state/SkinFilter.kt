package galtavik.state

import android.graphics.Bitmap
import android.graphics.Color

/**
 * A filter of the AI skin screen: it changes the photo where its mask is light, at its strength
 * (0 to 1). Pixels of the mask in the filter background colour (R.color.filter_bg_color, the
 * fill outside the face boxes) are left alone.
 */
abstract class SkinFilter {
    var mask: Bitmap? = null
    var strength = 0.5f
    /** The slot of the strength parameter, as setStrength takes it. */
    val strengthLocation = 0

    fun setBitmap(bitmap: Bitmap) {
        mask = bitmap
    }

    fun setStrength(value: Float, location: Int) {
        if (location == strengthLocation) strength = value
    }

    /** A new bitmap: the input with the filter applied. */
    fun apply(input: Bitmap): Bitmap {
        val w = input.width
        val h = input.height
        val pixels = IntArray(w * h)
        input.getPixels(pixels, 0, w, 0, 0, w, h)
        val weights = maskWeights(w, h)
        val out = if (weights == null) pixels else filter(pixels, w, h, weights)
        return Bitmap.createBitmap(out, w, h, Bitmap.Config.ARGB_8888)
    }

    protected abstract fun filter(pixels: IntArray, w: Int, h: Int, weights: FloatArray): IntArray

    private fun maskWeights(w: Int, h: Int): FloatArray? {
        val source = mask ?: return null
        val scaled = if (source.width == w && source.height == h) source else Bitmap.createScaledBitmap(source, w, h, true)
        val m = IntArray(w * h)
        scaled.getPixels(m, 0, w, 0, 0, w, h)
        return FloatArray(w * h) { i ->
            if (m[i] or 0xFF000000.toInt() == MASK_BACKGROUND) 0f else Color.red(m[i]) / 255f * strength
        }
    }

    companion object {
        val MASK_BACKGROUND = Color.rgb(0xF2, 0xF3, 0xF5)

        fun mix(a: Int, b: Int, t: Float): Int = Color.argb(
            Color.alpha(a),
            (Color.red(a) + (Color.red(b) - Color.red(a)) * t).toInt(),
            (Color.green(a) + (Color.green(b) - Color.green(a)) * t).toInt(),
            (Color.blue(a) + (Color.blue(b) - Color.blue(a)) * t).toInt()
        )
    }
}

/** Acne: the skin is smoothed (a box blur mixed in by the mask). */
class AcneSliderState : SkinFilter() {
    override fun filter(pixels: IntArray, w: Int, h: Int, weights: FloatArray): IntArray {
        val r = maxOf(1, minOf(w, h) / 50)
        val blurred = IntArray(w * h)
        for (y in 0 until h) for (x in 0 until w) {
            var sr = 0; var sg = 0; var sb = 0; var n = 0
            for (yy in maxOf(0, y - r)..minOf(h - 1, y + r)) for (xx in maxOf(0, x - r)..minOf(w - 1, x + r)) {
                val c = pixels[yy * w + xx]
                sr += Color.red(c); sg += Color.green(c); sb += Color.blue(c); n++
            }
            blurred[y * w + x] = Color.rgb(sr / n, sg / n, sb / n)
        }
        return IntArray(w * h) { i -> mix(pixels[i], blurred[i], weights[i]) }
    }
}

/** Whitening: the skin is lightened towards white by up to half the way. */
class WhiteningSliderState : SkinFilter() {
    override fun filter(pixels: IntArray, w: Int, h: Int, weights: FloatArray): IntArray =
        IntArray(w * h) { i -> mix(pixels[i], Color.WHITE, weights[i] * 0.5f) }
}
