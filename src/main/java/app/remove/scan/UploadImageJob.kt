/*
 * Uploads the file at path as part "input_image" through the use case's api. It adds text parts
 * zoom_factor "2" and face_model_ids "0", and passes null as the third argument.
 */
package app.remove.scan

import editor.actions.RequestParts
import java.io.File

internal class UploadImageJob(
    private val useCase: UploadUseCase,
    private val path: String,
) {
    suspend fun run(): Any? {
        val api = useCase.api
        val zoom = RequestParts.textPart("zoom_factor", "2")
        val image = com.bumptech.glide.FileParts
            .create(File(path), "input_image")
        val faces = RequestParts.textPart("face_model_ids", "0")
        return api.uploadImage(image, zoom, null, faces)
    }
}
