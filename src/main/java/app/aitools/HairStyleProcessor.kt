/*
 * Sends an image and a hair style id to the hair transform service and loads the returned output
 * image as a bitmap. When the given style is empty, the first style from the service's style list
 * is used instead.
 */
package app.aitools

import android.graphics.Bitmap
import androidx.core.app.r0
import app.dispatch2.BitmapLoader
import app.network.auth.ConnectivityMonitor
import app.remove.scan.ImageProcessor
import app.network.auth.safeApiCall
import com.bumptech.glide.FileParts
import com.google.gson.Gson
import okhttp3.MultipartBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ixvelio.app.remove.data.AIHairResponse
import ixvelio.app.remove.network.model.AIHairTransformResponse
import ixvelio.app.remove.network.model.CustomResult
import java.io.File

class HairStyleProcessor(
    val imageProcessor: ImageProcessor,
    private val service: ConnectivityMonitor,
    maskLoader: HairAiInput):
    r0(maskLoader) {

    override suspend fun A0(): Any? {
            return withContext(Dispatchers.IO) {
                val input = a as HairAiInput
                PaywallMode(this@HairStyleProcessor)()
            }
    }

    suspend fun processHairStyle(
        style: String,
        resultFile: File,
    ): Bitmap? {
        val filePart = FileParts.create(resultFile, "input_image")
        // An empty style falls back to fetchStyleId, which itself returns an empty string when no
        // style can be read.
        val styleId = style.ifEmpty{fetchStyleId()}
        val styleHAir = MultipartBody.Part.createFormData("style", styleId)
        val data =  safeApiCall {
            service.transformHair(null, filePart, styleHAir)
        }.let {
                when(val result = it) {
                    is CustomResult.Error -> throw result.exception
                    is CustomResult.Success -> result
                }
            }.data as AIHairTransformResponse
        return data.outputImage?.let {
            BitmapLoader.load(it)
        }
    }

    private suspend fun fetchStyleId(): String {
        // The raw response body is parsed with Gson; a null result, a missing list or an empty
        // list all lead to an empty id.
        val styles = Gson().fromJson(service.fetchHairStyles().body(), AIHairResponse::class.java) as AIHairResponse?
        return styles?.styles?.firstOrNull()?.styleId ?: ""
    }
}
