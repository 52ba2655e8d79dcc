/*
 * Turns an AutoLightInput into a processed local image. A0 writes a scaled temp copy of the input,
 * and fetchEnhancedImage uploads it with the style id through the retouch call and decodes the
 * returned image into a Bitmap. A0 then saves that bitmap and returns it as a file Uri. A failed
 * network call is thrown as an exception, while a failed save returns null.
 */
package app.aitools

import android.graphics.Bitmap
import android.net.Uri
import androidx.core.app.r0
import app.dispatch2.BitmapLoader
import app.network.auth.ConnectivityMonitor
import app.remove.scan.ImageProcessor
import app.network.auth.safeApiCall
import com.bumptech.glide.FileParts
import okhttp3.MultipartBody
import ixvelio.app.remove.network.model.RetouchResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ixvelio.app.remove.network.model.CustomResult
import java.io.File

class EnhanceRepository(
    private val imageStore: ImageProcessor,
    private val remoteApi: ConnectivityMonitor,
    input: AutoLightInput
) : r0(input) {

    override suspend fun A0(): Uri? = withContext(Dispatchers.IO) {
        val outputFile = imageStore.createTempFile()
        val input = a as AutoLightInput

        // 3000 is a fixed limit here, where the other flows read their limit from remote config.
        imageStore.writeScaledImage(input.inputUri, 3000, outputFile)

        val resultBitmap = fetchEnhancedImage(outputFile, input.styleId)

        val savedPath = imageStore.saveBitmap(resultBitmap) ?: return@withContext null
        // The bitmap is recycled only after the save has finished with it.
        resultBitmap.recycle()

        return@withContext Uri.fromFile(File(savedPath))
    }

    private suspend fun fetchEnhancedImage(uploadFile: File, styleId: String): Bitmap {
        val imagePart = FileParts.create(uploadFile, "image")
        val styleIdPart = MultipartBody.Part.createFormData("style_id", styleId)

        // An Error result rethrows its wrapped exception, so A0 aborts instead of returning null.
        return when (val result = safeApiCall { remoteApi.retouch(imagePart, null, styleIdPart) }) {
            is CustomResult.Success -> BitmapLoader.decodeBitmap((result.data as RetouchResponse).image)
            is CustomResult.Error -> throw result.exception
        }
    }
}
