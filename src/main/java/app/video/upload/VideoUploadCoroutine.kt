package app.video.upload

import java.io.File
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.asRequestBody
import ixvelio.app.remove.screen.video.enhance.worker.EnhanceVideoUploadWorker

class VideoUploadCoroutine(
    private val worker: EnhanceVideoUploadWorker,
    private val uriString: String,
    private val file: File,
) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        val value = worker.repository.value
        val uriString = uriString
        val file = file
        // The wildcard type sends the file as a video part without naming a specific container
        // format.
        val mediaType = "video/*".toMediaType()
        val requestBody = file.asRequestBody(mediaType)
        // The file is streamed as the request body, so it must still exist when the upload runs.
        return value.api.uploadVideo(uriString, requestBody)
    }
}
