package app.aitools

import android.graphics.Bitmap
import android.net.Uri
import androidx.core.app.r0
import app.dispatch2.BitmapLoader
import app.network.auth.ConnectivityMonitor
import app.network.auth.safeApiCall
import app.remove.scan.ImageProcessor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ixvelio.app.remove.network.model.CustomResult
import ixvelio.app.remove.network.model.RestyleImageResponse
import retrofit2.Response
import java.io.File

/**
 * Runs the restyle tool on one image: resizes it, sends it with the chosen style and saves the
 * styled result.
 */
class RestyleWorker(
    val repository: ImageProcessor,
    val api: ConnectivityMonitor,
    val program: Restyle
) : r0(program) {

    override suspend fun A0(): Uri? {
        return withContext(Dispatchers.IO) { RestyleImageJob(this@RestyleWorker).invokeSuspend() }
    }

    companion object {
        /** Null when the answer holds no image; a failed call is rethrown. */
        suspend fun restyleImage(target: RestyleWorker, styleId: String, input: File): Bitmap? {
            return when (val result = safeApiCall { RestyleFileJob(target, input, styleId).invokeSuspend() as Response<*> }) {
                is CustomResult.Success -> (result.data as RestyleImageResponse).outputImage?.let { BitmapLoader.loadBitmap(it) }
                is CustomResult.Error -> throw result.exception
            }
        }
    }
}
