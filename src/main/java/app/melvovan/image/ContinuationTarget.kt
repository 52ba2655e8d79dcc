package app.melvovan.image

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.toBitmap
import coil.target.Target
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * An image request's target that hands the loaded image as a bitmap to [onSuccess], or null to
 * [onError] when loading fails ([kind] 1: a layer image; the two are the same continuation there).
 */
class ContinuationTarget(
    private val onSuccess: Continuation<Bitmap?>,
    private val onError: Continuation<Bitmap?>,
    private val kind: Int,
) : Target {
    override fun onSuccess(result: Drawable) {
        onSuccess.resume(result.toBitmap())
    }

    override fun onError(error: Drawable?) {
        onError.resume(null)
    }
}
