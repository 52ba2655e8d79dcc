/*
 * Builds a filter group from the loaded masks and the given strengths, runs it over the full image
 * bitmap and saves the result. It returns the saved file's URI, or null on any failure.
 */
package galtavik.state

import android.graphics.Bitmap
import android.net.Uri
import java.io.File
import app.coroutines.AppBridge
import va.AppContext

class SaveGaltaVikImageJob(private val host: GaltaVikViewModel, private val acneStrength: Float, private val whiteningStrength: Float) {
    suspend fun run(): Uri? {
        return try {
            // The saved-image count is raised first, so it rises even when the job later returns
            // null.
            val count = AppBridge.getInt(AppContext.get(), "SAVED_AI_SKIN_IMAGE_COUNT") + 1
            AppBridge.putInt(AppContext.get(), "SAVED_AI_SKIN_IMAGE_COUNT", count)

            val current = host.maskState.value as? MaskUiState.Loaded ?: return null
            val acnMaskBmp = current.acneMask
            val acneSlider = AcneSliderState().apply {
                setBitmap(acnMaskBmp)
                setStrength(acneStrength, strengthLocation)
            }

            // Reads maskState again, so a change since the check above can give null here and
            // leave the whitening filter out.
            val wMaskBmp = (host.maskState.value as? MaskUiState.Loaded)?.whiteningMask
            val whiteningSlider: WhiteningSliderState? = if (wMaskBmp != null) {
                WhiteningSliderState().apply {
                    setBitmap(wMaskBmp)
                    setStrength(whiteningStrength, strengthLocation)
                }
            } else null

            val filter = if (whiteningSlider != null) FilterGroup(listOf(whiteningSlider, acneSlider))
            else FilterGroup(listOf(acneSlider))

            val processor = host.imageProcessor
            val uri = host.imageUri.value
            val bitmap: Bitmap = processor.loadBitmap(uri) ?: return null

            val fp = FilterProcessor(host.context)
            fp.setFilter(filter)
            // The processor is released whether or not processing throws.
            val result = try {
                fp.process(bitmap, true)
            } finally {
                fp.release()
            }
            // A null result throws at !!, and the catch below turns that into a null return like
            // any other exception.
            val path = host.imageProcessor.saveBitmap(result!!)
            if (path != null) Uri.fromFile(File(path)) else null
        } catch (e: Exception) {
            null
        }
    }
}
