/*
 * Builds the two multipart parts of an object-scan upload, the session id field and the preview
 * image file. Both stay null until their setters run.
 */
package ixvelio.app.remove.network.model

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File

data class ScanObjectModel(
    var sessionId: MultipartBody.Part? = null,
    var originalPreviewImage: MultipartBody.Part? = null
) {

    fun setSessionId(sessionId: String) {
        this.sessionId = MultipartBody.Part.createFormData("session_id", sessionId)
    }


    fun setOriginalPreviewImage(processingImageFile: File) {
        this.originalPreviewImage =
            MultipartBody.Part.createFormData(
                "original_preview_image",
                processingImageFile.name,
                processingImageFile.asRequestBody("image/*".toMediaType())
            )
    }

}
