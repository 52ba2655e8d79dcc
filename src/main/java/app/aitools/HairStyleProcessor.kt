package app.aitools

import android.graphics.Bitmap
import androidx.core.app.r0
import app.dispatch2.BitmapLoader
import app.network.auth.ConnectivityMonitor
import app.remove.scan.ImageProcessor
import app.work.CommonUtils
import editor.actions.RequestParts
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ixvelio.app.remove.data.AIHairResponse
import ixvelio.app.remove.network.model.AIHairTransformResponse
import ixvelio.app.remove.network.model.CustomResult
import java.io.File

class HairStyleProcessor(
    private val imageProcessor: ImageProcessor,
    private val service: ConnectivityMonitor,
    maskLoader: HairAiInput):
    r0(maskLoader) {

    /**
     * Works on the file form of the input URI, keeping the chosen style.
     */
    override suspend fun A0(): Any? {
            return withContext(Dispatchers.IO) {
                val input = a as HairAiInput
                processHairStyle(input.style, imageProcessor.toFile(input.imageUri))
            }
    }

    private suspend fun processHairStyle(
        style: String,
        file: File,
    ): Bitmap? {
        val filePart = com.bumptech.glide.e_2.a0(file, "input_image")
        // With no style given, the first style the service lists is used instead.
        val styleId = style.ifEmpty{fetchStyleId()}
        val styleHAir = RequestParts.of("style", styleId)
        // A failed request is rethrown, not mapped to null.
        val data =  CommonUtils.runInBackground {
            service.sendRequest(null, filePart, styleHAir)
        }.let {
                when(val result = it) {
                    is CustomResult.Error -> throw result.exception
                    is CustomResult.Success -> result
                }
            }.data as AIHairTransformResponse
        // Null when the response carries no output image.
        return data.outputImage?.let {
            BitmapLoader.load(it)
        }
    }

    private suspend fun fetchStyleId(): String {
        // Yields an empty id when the style list is missing or empty.
        val styles = service.fetchHairStyles().body as AIHairResponse?
        return styles?.styles?.firstOrNull()?.styleId ?: ""
    }
}
