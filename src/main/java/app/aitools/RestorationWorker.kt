/*
 * Restores an image through the network API and decodes the reply into a bitmap. A0 runs
 * ResolutionCoroutine for this worker on the IO dispatcher, and restoreImage uploads a file
 * through safeApiCall before decoding the returned image string.
 */
package app.aitools

import android.graphics.Bitmap
import android.net.Uri
import androidx.core.app.r0
import app.dispatch2.BitmapLoader
import app.network.auth.ConnectivityMonitor
import app.remove.scan.ImageProcessor
import com.bumptech.glide.FileParts
import app.network.auth.safeApiCall
import retrofit2.Response
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ixvelio.app.remove.network.model.CustomResult
import ixvelio.app.remove.network.model.RestorationResponse

class RestorationWorker(
    val repository: ImageProcessor,
    val api: ConnectivityMonitor,
    params: Restoration
) : r0(params) {

    override suspend fun A0(): Uri? {
        return withContext(Dispatchers.IO) {
            ResolutionCoroutine(this@RestorationWorker).run()
        }
    }


    companion object {


        suspend fun restoreImage(
            target: RestorationWorker,
            input: File
        ): Bitmap? {
            val imagePart = FileParts.create(input, "input_image")
            // safeApiCall yields Success or Error, and an Error is rethrown rather than returned
            // as null.
            return when (val result = safeApiCall(
                ToolGroupSuspendLambda(
                    target,
                    imagePart, null
                ) as suspend () -> Response<RestorationResponse>
            )) {
                is CustomResult.Success -> {
                    val data = result.data as RestorationResponse
                    // A missing output image or image string yields null instead of a bitmap.
                    val imageStr = data.outputImage?.image
                    imageStr?.let { BitmapLoader.decode(it) }
                }

                is CustomResult.Error -> {
                    throw result.exception
                }
            }
        }
    }
}
