/*
 * Turns an input image into an anime-styled bitmap through a multipart request. When no style id
 * is given, requestStyledImage asks fetchStyleId, which reads the "styles" list from the
 * repository response and takes the first effect's id. It then adds the image, run_config and
 * n_results parts and sends them through safeApiCall. A successful response's output image is
 * loaded into a Bitmap, and an error result is rethrown. A0 runs the resize coroutine on the IO
 * dispatcher.
 */
package app.aitools

import android.graphics.Bitmap
import androidx.core.app.r0
import app.dispatch2.BitmapLoader
import app.network.auth.ConnectivityMonitor
import app.network.auth.safeApiCall
import com.bumptech.glide.FileParts
import com.google.gson.Gson
import android.net.Uri
import app.remove.scan.ImageProcessor
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MultipartBody
import ixvelio.app.remove.data.AnimeEffect
import ixvelio.app.remove.network.model.AnimeResponse
import ixvelio.app.remove.network.model.CustomResult

class AnimeStyleProcessor(
    val imageStorage: ImageProcessor,
    val styleRepository: ConnectivityMonitor,
    context: AiArtInput,
) :
    r0(context) {

    suspend fun fetchStyleId(): String {
        var styleId: String? = null
        // Gson maps the "styles" element onto an AnimeEffect array, and the array becomes a list
        // only if parsing returns one.
        val effects = Gson().fromJson(styleRepository.getAnimeEffects().body()?.get("styles"), Array<AnimeEffect>::class.java)?.toList()
        if (effects != null) {
            val effect = effects.firstOrNull()
            styleId = effect?.styleId
        }
        // No effects, an empty list or a null id all give an empty string.
        return styleId ?: ""
    }

    override suspend fun A0(): Uri? {
        return withContext(Dispatchers.IO) {
            ResizedImageUriCoroutine(this@AnimeStyleProcessor)()
        }
    }

    companion object {

        @JvmStatic
        suspend fun requestStyledImage(
            context: AnimeStyleProcessor,
            styleId: String,
            input: File
        ): Bitmap? {
            val imagePart = FileParts.create(input, "input_image")
            // Without an explicit style the first available effect is used
            val stylePart = MultipartBody.Part.createFormData(
                "style",
                when (styleId.isEmpty()) {
                    false -> styleId
                    // An empty result from fetchStyleId is still sent as the style value.
                    true -> context.fetchStyleId()
                }
            )
            val runConfigPart = MultipartBody.Part.createFormData("run_config", "super")
            val resultCountPart = MultipartBody.Part.createFormData("n_results", "1")
            return when (val result = safeApiCall {
                MultipartRequestCoroutine(context, imagePart, stylePart, runConfigPart, resultCountPart)()
            }) {
                is CustomResult.Success -> (result.data as AnimeResponse).outputImage?.let {

                    BitmapLoader.loadBitmap(it)
                }
                is CustomResult.Error -> throw result.exception
            }
        }
    }
}
