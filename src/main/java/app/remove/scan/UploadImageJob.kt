package app.remove.scan

import java.io.File

internal class UploadImageJob(
    private val useCase: UploadUseCase,
    private val path: String,
) {
    suspend fun run(): Any? {
        val api = useCase.api
        // Fixed form fields: zoom factor 2 and face model ids 0.
        val zoom = RequestParts.part("zoom_factor", "2")
        val image = com.bumptech.glide.e_2
            .a0(File(path), "input_image")
        val faces = RequestParts.part("face_model_ids", "0")
        // The third part is always null here.
        return api.uploadImage(image, zoom, null, faces)
    }
}
