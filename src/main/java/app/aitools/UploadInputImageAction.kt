/*
 * Uploads the input image as a multipart part named input_image and returns the raw Retrofit
 * response. The Uri must have the file scheme, because toFile rejects any other.
 */
package app.aitools

import android.net.Uri
import androidx.core.net.toFile as uriToFile
import com.bumptech.glide.FileParts
import ixvelio.app.remove.network.model.GaltaVikResponse
import retrofit2.Response

class UploadInputImageAction(
    private val input: Uri,
    private val processor: GaltaVikProcessor
) {

    suspend operator fun invoke(): Response<GaltaVikResponse> {
        val multipart = FileParts.create(input.uriToFile(), "input_image")
        return processor.service.galtaVik(multipart)
    }
}
