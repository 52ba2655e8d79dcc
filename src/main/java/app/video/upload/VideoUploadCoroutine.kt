package app.video.upload

import java.io.File
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.asRequestBody
import ixvelio.app.remove.screen.video.enhance.worker.EnhanceVideoUploadWorker

class VideoUploadCoroutine(
    private val worker: EnhanceVideoUploadWorker,
    private val uriString: String,
    private val file: File,
) : suspend () -> retrofit2.Response<out Any?> {
    override suspend fun invoke(): retrofit2.Response<out Any?> {
        val value = worker.repository
        val uriString = uriString
        val file = file
        val mediaType = "video/*".toMediaType()
        // asRequestBody reads the file only when the request is written, so the file must still
        // exist until the upload finishes.
        val requestBody = file.asRequestBody(mediaType)
        return value.remoteService.uploadVideo(uriString, requestBody)
    }
}
