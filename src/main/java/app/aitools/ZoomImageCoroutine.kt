/*
 * Sends the input file and zoom factor to the zoom endpoint, picking the premium or regular one by
 * the user's status.
 */
package app.aitools

import app.coroutines.AppBridge
import com.bumptech.glide.FileParts
import okhttp3.MultipartBody
import java.io.File

class ZoomImageCoroutine(
    val repository: EnhanceImageTask,
    val zoomFactor: Int?,
    val inputFile: File
) {
    suspend operator fun invoke() = if (AppBridge.isPremiumUser()) {
        // A null zoomFactor is sent as the text "null", since Kotlin's toString works on nullable
        // receivers.
        repository.connectivityMonitor.zoomImagePremium(
            MultipartBody.Part.createFormData("zoom_factor", zoomFactor.toString()),
            FileParts.create(inputFile, "input_image"),
            null,
            null
        )
    } else {
        repository.connectivityMonitor.zoomImage(
            MultipartBody.Part.createFormData("zoom_factor", zoomFactor.toString()),
            FileParts.create(inputFile, "input_image"),
            null,
            null
        )
    }
}
