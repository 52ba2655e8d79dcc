package app.remove.scan

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope

/** Reads the bitmap stored at name (a file path); null when there is none. */
class LoadCoroutine(val blurrer: BitmapBlurrer, val name: String, completion: Continuation<*>?) : suspend (CoroutineScope) -> Bitmap? {
    override suspend fun invoke(scope: CoroutineScope): Bitmap? = BitmapFactory.decodeFile(name)
}

/** Stores bitmap as a PNG file and gives back its path, or null when writing fails. */
class BlurCoroutine(val blurrer: BitmapBlurrer, val bitmap: Bitmap, val name: String, completion: Continuation<*>?) : suspend (CoroutineScope) -> String? {
    override suspend fun invoke(scope: CoroutineScope): String? = blurrer.helper.saveBitmap(bitmap, Bitmap.CompressFormat.PNG)
}

/** A copy of base with overlay drawn over it, scaled to base's size. */
class MergeCoroutine(val overlay: Bitmap, val base: Bitmap, completion: Continuation<*>?) : suspend (CoroutineScope) -> Bitmap {
    override suspend fun invoke(scope: CoroutineScope): Bitmap {
        val result = base.copy(Bitmap.Config.ARGB_8888, true)
        Canvas(result).drawBitmap(Bitmap.createScaledBitmap(overlay, base.width, base.height, true), 0f, 0f, null)
        return result
    }
}

/** Stores bitmap in the app's storage and gives back its path (the Java static, as a member call). */
suspend fun BitmapBlurrer.processBitmap(bitmap: Bitmap): String? =
    suspendCoroutineUninterceptedOrReturn<String?> { c -> BitmapBlurrer.processBitmap(this, bitmap, c) }

/** A copy of base with overlay drawn over it (the Java static, as a member call). */
suspend fun BitmapBlurrer.mergeBitmaps(overlay: Bitmap, base: Bitmap): Bitmap =
    suspendCoroutineUninterceptedOrReturn<Bitmap> { c -> BitmapBlurrer.mergeBitmaps(overlay, base, c) }
