package app.network.auth

import android.graphics.Bitmap
import app.dispatch2.BitmapLoader
import ixvelio.app.remove.network.model.CustomResult
import ixvelio.app.remove.network.model.RestorationResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MultipartBody
import java.io.File

/**
 * Restores the image the backend holds under [imageId] (an earlier upload), or [inputImage] when
 * one is given, and writes the restored image to [outputPath] (PNG for a .png path, else JPEG).
 * Returns the response, whose ids name the upload and the result; a response without an output
 * image writes nothing. Backend and transport errors throw.
 */
suspend fun ConnectivityMonitor.requestRestoration(
    imageId: String,
    outputPath: String,
    inputImage: MultipartBody.Part?
): RestorationResponse {
    // Exactly one of the two parts is sent: the id only when no image is given.
    val imageIdPart = if (inputImage == null) MultipartBody.Part.createFormData("image_id", imageId) else null
    val response = when (val result = safeApiCall { restoreUploaded(imageIdPart, inputImage) }) {
        is CustomResult.Success -> result.data as RestorationResponse
        is CustomResult.Error -> throw result.exception
    }
    val image = response.outputImage?.image ?: return response
    withContext(Dispatchers.IO) {
        val bitmap = BitmapLoader.decode(image)
        val format = if (outputPath.endsWith(".png")) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG
        File(outputPath).outputStream().use { bitmap.compress(format, 100, it) }
        bitmap.recycle()
    }
    return response
}
