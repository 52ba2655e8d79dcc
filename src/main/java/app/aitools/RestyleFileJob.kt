/*
 * Uploads the resized file as input_image with the style as a style_id form field, and sends null
 * as the second argument.
 */
package app.aitools

import okhttp3.MultipartBody
import com.bumptech.glide.FileParts
import java.io.File

internal class RestyleFileJob(
    private val target: RestyleWorker,
    private val resizedFile: File,
    private val style: String,
) {


    suspend fun invokeSuspend(): Any? {
        return target.api.restyleImage(
            FileParts.create(resizedFile, "input_image"),
            null,
            styleId = MultipartBody.Part.createFormData("style_id", style),
        )
    }
}
