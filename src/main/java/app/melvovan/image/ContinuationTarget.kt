package app.melvovan.image

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.toBitmap
import coil.target.Target
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * A coil target that hands the loaded image to a waiting coroutine (editor.menu.loadUriBitmap):
 * the bitmap on success, null when loading fails. [owner] is the continuation's owner as the
 * caller passes it, [kind] the caller's kind (1: a layer's bitmap).
 */
class ContinuationTarget(
    val owner: Any,
    val continuation: CancellableContinuation<Bitmap?>,
    val kind: Int
) : Target {
    override fun onSuccess(result: Drawable) {
        if (continuation.isActive) continuation.resume(result.toBitmap())
    }

    override fun onError(error: Drawable?) {
        if (continuation.isActive) continuation.resume(null)
    }
}
