/*
 * Gathers the multipart parts for saving a large image: a session id field, the original and
 * preview image files, and a preview mask. Each setter replaces only its own part, and any part
 * left unset stays null.
 */
package ixvelio.app.remove.network.model

import com.bumptech.glide.FileParts
import okhttp3.MultipartBody
import java.io.File

data class SaveLargeImageModel(
    var sessionId: MultipartBody.Part? = null,
    var originalImage: MultipartBody.Part? = null,
    var previewImage: MultipartBody.Part? = null,
    var maskBase: MultipartBody.Part? = null
) {
    /**
     * Wraps the id as a plain text form field named session_id.
     */
    fun setSessionId(sessionId: String) {
        this.sessionId = MultipartBody.Part.createFormData("session_id", sessionId)
    }

    /**
     * FileParts.create is given the file together with the matching key constant from the
     * companion object.
     */
    fun setOriginalImageFile(file: File) {
        this.originalImage =
            FileParts.create(file, SaveLargeImageModel.ORIGINAL_LARGE_IMAGE)
    }

    fun setPreviewImageFile(file: File) {
        this.previewImage = FileParts.create(file, SaveLargeImageModel.PREVIEW_IMAGE)
    }

    fun setPreviewMask(file: File) {
        this.maskBase = FileParts.create(file, SaveLargeImageModel.PREVIEW_MASK)
    }

    companion object {
        const val PREVIEW_MASK = "preview_mask_to_save"
        const val PREVIEW_IMAGE = "preview_image_to_save"
        const val ORIGINAL_LARGE_IMAGE = "original_large_image"
    }
}
