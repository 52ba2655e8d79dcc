/*
 * Builds a composited image from a sky bitmap and a mask. requestSkyMask uploads a file and loads
 * the bitmap at the returned output URL. composeBackground paints the sky, covers it with a colour
 * computed from it, and lays a downloaded background on top with the mask cut out by
 * blendWithAlpha. The background URL comes from the input, or from fetchDefaultBackgroundUrl when
 * that URL is empty.
 */
package app.aitools

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import androidx.core.app.r0
import app.dispatch2.BitmapLoader
import app.network.auth.ConnectivityMonitor
import app.remove.scan.AverageColor
import app.remove.scan.ImageProcessor
import app.network.auth.safeApiCall
import com.bumptech.glide.FileParts
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ixvelio.app.remove.network.model.CustomResult
import ixvelio.app.remove.data.BackgroundResponse
import ixvelio.app.remove.network.model.SkyMaskResponse
import java.io.File
import java.net.URL

class BackgroundMaskProcessor(
    val processor: ImageProcessor,
    val preferences: ConnectivityMonitor,
    data: ImageInput
) : r0(data) {

    /**
     * Runs LoadBitmapJob with this processor on the IO dispatcher and returns its Uri, which may
     * be null.
     */
    override suspend fun A0(): Uri? = withContext(Dispatchers.IO) {
        LoadBitmapJob(this@BackgroundMaskProcessor).run()
    }

    companion object {
        suspend fun requestSkyMask(owner: BackgroundMaskProcessor, inputFile: File): Bitmap? {
            val inputPart = FileParts.create(inputFile, "input_image")
            // An error result is rethrown rather than turned into null; null comes back only when
            // the response has no output image URL.
            return when (val result = safeApiCall { ApiRequestCoroutine(owner, inputPart)() }) {
                is CustomResult.Success -> (result.data as SkyMaskResponse).outputImage?.let { outputUrl -> BitmapLoader.load(outputUrl) }
                is CustomResult.Error -> throw result.exception
            }
        }

        suspend fun composeBackground(owner: BackgroundMaskProcessor, skyBitmap: Bitmap, maskBitmap: Bitmap): Bitmap? {
            val maskOpacity = 100f
            // The overlay fill colour is computed from skyBitmap on the IO dispatcher before any
            // drawing starts.
            val resultSize = withContext(Dispatchers.IO, AverageColor(skyBitmap, null) as suspend CoroutineScope.() -> Int)
            return try {
                val overlayOpacity = 100f
                // An empty input URL falls back to the fetched default. If that is empty too, URL
                // construction throws, and the catch below returns null.
                val backgroundUrl = (owner.a as ImageInput).url.ifEmpty { owner.fetchDefaultBackgroundUrl() }
                val backgroundBitmap = URL(backgroundUrl).openStream().use { BitmapFactory.decodeStream(it) } ?: return null
                val composed = Bitmap.createBitmap(skyBitmap.width, skyBitmap.height, Bitmap.Config.ARGB_8888)
                val paint = Paint(Paint.ANTI_ALIAS_FLAG)
                val canvas = Canvas(composed)

                canvas.drawBitmap(skyBitmap, 0f, 0f, paint)

                paint.color = resultSize
                // With overlayOpacity at 100 this gives 255, a fully opaque OVERLAY fill across
                // the whole sky bitmap.
                paint.alpha = (overlayOpacity / 100f * 255).toInt()
                paint.style = Paint.Style.FILL
                paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.OVERLAY)
                canvas.drawRect(0f, 0f, composed.width.toFloat(), composed.height.toFloat(), paint)
                canvas.drawBitmap(owner.blendWithAlpha(backgroundBitmap, maskBitmap, maskOpacity, composed.width, composed.height), 0f, 0f, null)
                composed
            } catch (_: Exception) {
                null
            }
        }
    }

    /**
     * Scales source to the output size and draws it at alpha percent, so 100 gives 255 and 50
     * gives 127. It then draws mask stretched over the whole area with DST_OUT, so wherever the
     * mask is opaque the result turns transparent.
     */
    fun blendWithAlpha(
        source: Bitmap,
        mask: Bitmap,
        alpha: Float,
        outputWidth: Int,
        outputHeight: Int
    ): Bitmap {
        val resizedSource = Bitmap.createScaledBitmap(source, outputWidth, outputHeight, true)
        val result = Bitmap.createBitmap(outputWidth, outputHeight, Bitmap.Config.ARGB_8888)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)

        paint.alpha = (alpha / 100f * 255).toInt()

        val canvas = Canvas(result)
        canvas.drawBitmap(resizedSource, 0f, 0f, paint)
        // Reset to full strength so that the mask's own alpha alone decides how much is removed.
        paint.alpha = 255
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
        canvas.drawBitmap(mask, null, RectF(0f, 0f, outputWidth.toFloat(), outputHeight.toFloat()), paint)

        return result
    }

    // URL of the first background in the first category, or an empty string.
    suspend fun fetchDefaultBackgroundUrl(): String {
        val result = safeApiCall { ApiFetchCoroutine(this)() }
        // groupBy keeps categories in order of first appearance, so the first group's first entry
        // is just the first distinct background in the response. An error result leads to an empty
        // string.
        val groups = ((result as? CustomResult.Success)
            ?.data as BackgroundResponse?)
            ?.backgrounds
            ?.distinctBy { it.url }
            ?.groupBy { it.category }
            ?.map { (_, backgrounds) -> backgrounds }
        return groups.orEmpty()
            .firstOrNull()
            ?.firstOrNull()
            ?.url
            .orEmpty()
    }
}
