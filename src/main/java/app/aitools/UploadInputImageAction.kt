package app.aitools

import android.net.Uri
import asset.ui.uriToFile
import com.bumptech.glide.a0

class UploadInputImageAction(
    private val input: Uri,
    private val processor: GaltaVikProcessor
) {

    suspend operator fun invoke(): Any? {
        // The file is sent under the multipart field name "input_image".
        val multipart = input.uriToFile().a0("input_image")
        return processor.connectivityMonitor.uploadImage(multipart)
    }
}
