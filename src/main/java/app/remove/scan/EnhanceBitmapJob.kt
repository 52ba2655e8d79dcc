/*
 * Loads a bitmap from imagePath with the host's helper, runs it through the model at the original
 * bitmap's width and height, and passes the result to BitmapBlurrer.blurBitmap with the scale. It
 * then draws the original bitmap over that result onto a fresh ARGB_8888 bitmap. Any exception
 * during loading or processing is logged and yields null.
 */
package app.remove.scan

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import logging.LoggerProvider
import snap.transform.ModelConfig

internal class EnhanceBitmapJob(
    private val host: BitmapBlurrer,
    private val imagePath: String,
    private val originalBitmap: Bitmap,
    private val modelConfig: ModelConfig,
    private val scale: Float,
) {
    suspend fun run(): Bitmap? {
        val processor = host.helper
        val loaded: Bitmap? =
            try {
                processor.loadBitmap(imagePath)
            } catch (e: Exception) {
                LoggerProvider.logger.logError(e)
                return null
            }
        // A failed or empty load ends the job with null before any model work starts.
        if (loaded == null) return null
        return try {
            val enhanced =
                processor.processWithModel(
                    loaded,
                    originalBitmap.width,
                    originalBitmap.height,
                    modelConfig,
                )
            BitmapBlurrer.blurBitmap(host, enhanced, scale)
            val result =
                Bitmap.createBitmap(
                    originalBitmap.width,
                    originalBitmap.height,
                    Bitmap.Config.ARGB_8888,
                )
            val canvas = Canvas(result)
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)
            // The enhanced bitmap is drawn first, so the original, drawn at the same origin,
            // covers it everywhere except where the original is transparent.
            canvas.drawBitmap(enhanced, 0f, 0f, paint)
            canvas.drawBitmap(originalBitmap, 0f, 0f, paint)
            enhanced.recycle()
            result
        } catch (e: Exception) {
            LoggerProvider.logger.logError(e)
            null
        }
    }
}
