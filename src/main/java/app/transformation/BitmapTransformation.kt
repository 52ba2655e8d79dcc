package app.transformation

import android.graphics.Bitmap
import coil.size.Size

/**
 * A bitmap transformation with its cache key, written from its implementer
 * (app/effect/RenderScriptBlurTransformation); the first commit lacks the interface.
 */
interface BitmapTransformation {
    /** The key that tells this transformation's results apart in a cache. */
    fun cacheKey(): String

    /** [bitmap] transformed for an image of [size]. */
    fun transform(bitmap: Bitmap, size: Size): Bitmap
}
