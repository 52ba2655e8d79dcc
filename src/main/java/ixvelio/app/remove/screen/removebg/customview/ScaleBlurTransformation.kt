/*
 * A Coil transformation that blurs by filtered downscaling and then scaling back to the input's
 * size. The radius is checked at construction and is part of the cache key, so each radius is
 * cached separately.
 */
package ixvelio.app.remove.screen.removebg.customview

import android.content.Context
import android.graphics.Bitmap
import coil.size.Size
import coil.transform.Transformation

/** Blurs by scaling down and back up: radius 0 to 25 shrinks to a 1st to a 26th. */
class ScaleBlurTransformation(
    private val context: Context,
    private val radius: Float,
) : Transformation {
    init {
        require(radius in 0f..25f) { "radius must be in [0, 25]." }
    }

    override val cacheKey: String = "${ScaleBlurTransformation::class.java.name}-$radius"

    override suspend fun transform(input: Bitmap, size: Size): Bitmap {
        val factor = 1f + radius
        // Radius 0 gives a factor of 1, and the input comes back untouched.
        if (factor <= 1f) return input
        // For example, radius 3 on a 400×300 bitmap gives a 100×75 step, which is then scaled back
        // to 400×300. coerceAtLeast keeps very small sides at 1.
        val small = Bitmap.createScaledBitmap(input, (input.width / factor).toInt().coerceAtLeast(1), (input.height / factor).toInt().coerceAtLeast(1), true)
        return Bitmap.createScaledBitmap(small, input.width, input.height, true)
    }
}
