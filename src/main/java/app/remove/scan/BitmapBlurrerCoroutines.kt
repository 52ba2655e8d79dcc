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

/** A copy of base with overlay drawn over it, scaled to base's size, only where base is opaque (base's alpha is kept). */
class MergeCoroutine(val overlay: Bitmap, val base: Bitmap, completion: Continuation<*>?) : suspend (CoroutineScope) -> Bitmap {
    override suspend fun invoke(scope: CoroutineScope): Bitmap {
        val result = base.copy(Bitmap.Config.ARGB_8888, true)
        val atop = android.graphics.Paint().apply { xfermode = android.graphics.PorterDuffXfermode(android.graphics.PorterDuff.Mode.SRC_ATOP) }
        Canvas(result).drawBitmap(Bitmap.createScaledBitmap(overlay, base.width, base.height, true), 0f, 0f, atop)
        return result
    }
}

/** Stores bitmap in the app's storage and gives back its path (the Java static, as a member call). */
suspend fun BitmapBlurrer.processBitmap(bitmap: Bitmap): String? =
    suspendCoroutineUninterceptedOrReturn<String?> { c -> BitmapBlurrer.processBitmap(this, bitmap, c) }

/** A copy of base with overlay drawn over it (the Java static, as a member call). */
suspend fun BitmapBlurrer.mergeBitmaps(overlay: Bitmap, base: Bitmap): Bitmap =
    suspendCoroutineUninterceptedOrReturn<Bitmap> { c -> BitmapBlurrer.mergeBitmaps(overlay, base, c) }

/**
 * The cut-out bitmap over a photo background: targetColor is the photo's url or path, scaled to
 * cover the cut-out (centred, or the crop part of it), blurred by blurInterval percent. Null when
 * the photo cannot be read.
 */
suspend fun BitmapBlurrer.blurBitmap(targetColor: String, bitmap: Bitmap, crop: android.graphics.RectF?, blurInterval: Float): Bitmap? =
    kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) {
        val background = runCatching {
            val uri = android.net.Uri.parse(targetColor)
            when (uri.scheme) {
                "http", "https" -> java.net.URL(targetColor).openStream().use { BitmapFactory.decodeStream(it) }
                "content", "file" -> application.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
                else -> BitmapFactory.decodeFile(targetColor)
            }
        }.getOrNull() ?: return@withContext null
        val result = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        val source = crop?.let { android.graphics.Rect(it.left.toInt(), it.top.toInt(), it.right.toInt(), it.bottom.toInt()) }
            ?: run {
                // Centre part of the photo with the cut-out's aspect ratio.
                val scale = maxOf(bitmap.width.toFloat() / background.width, bitmap.height.toFloat() / background.height)
                val w = (bitmap.width / scale).toInt().coerceAtMost(background.width)
                val h = (bitmap.height / scale).toInt().coerceAtMost(background.height)
                android.graphics.Rect((background.width - w) / 2, (background.height - h) / 2, (background.width + w) / 2, (background.height + h) / 2)
            }
        var backdrop = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        Canvas(backdrop).drawBitmap(background, source, android.graphics.Rect(0, 0, bitmap.width, bitmap.height), android.graphics.Paint(android.graphics.Paint.FILTER_BITMAP_FLAG))
        // Blur by scaling down and back up: 100 percent shrinks to a 26th.
        val factor = 1f + blurInterval / 100f * 25f
        if (factor > 1f) {
            val small = Bitmap.createScaledBitmap(backdrop, (bitmap.width / factor).toInt().coerceAtLeast(1), (bitmap.height / factor).toInt().coerceAtLeast(1), true)
            backdrop = Bitmap.createScaledBitmap(small, bitmap.width, bitmap.height, true)
        }
        canvas.drawBitmap(backdrop, 0f, 0f, null)
        canvas.drawBitmap(bitmap, 0f, 0f, null)
        result
    }

/** The cut-out bitmap over targetColor (a hex colour) at opacity percent. */
suspend fun BitmapBlurrer.processBitmap(bitmap: Bitmap, targetColor: String, opacity: Float): Bitmap? =
    kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.Default) {
        val color = runCatching { android.graphics.Color.parseColor(targetColor) }.getOrNull() ?: return@withContext null
        val result = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        canvas.drawColor(androidx.core.graphics.ColorUtils.setAlphaComponent(color, (android.graphics.Color.alpha(color) * opacity / 100f).toInt()))
        canvas.drawBitmap(bitmap, 0f, 0f, null)
        result
    }
