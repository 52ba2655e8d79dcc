package app.aitools

import android.graphics.Bitmap
import androidx.core.app.r0
import app.dispatch2.BitmapLoader
import app.network.auth.ConnectivityMonitor
import app.network.safeApiCall
import app.remove.scan.ImageProcessor
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MultipartBody
import ixvelio.app.remove.data.AnimeEffect
import ixvelio.app.remove.network.model.CustomResult

/**
 * Produces the styled bitmap for an image. The style id comes from the caller or from the first
 * effect the repository returns.
 */
class AnimeStyleProcessor(
    val imageStorage: ImageProcessor,
    val styleRepository: ConnectivityMonitor,
    context: ImageEditor,
) :
    r0<Bitmap, ImageEditor>(context) {

    /**
     * Returns an empty string when the repository gives no effects, an empty list, or a first
     * effect without a style id.
     */
    suspend fun fetchStyleId(): String {
        var styleId: String? = null
        val effects = styleRepository.getAnimeEffects().data as List<AnimeEffect>?
        if (effects != null) {
            val effect = effects.firstOrNull()
            styleId = effect?.styleId
        }
        return styleId ?: ""
    }

    /**
     * Runs the request on the IO dispatcher so the network call and bitmap decoding stay off the
     * caller's thread.
     */
    override suspend fun A0(): Bitmap? {
        return withContext(Dispatchers.IO) {
            BrushMode(this@AnimeStyleProcessor).execute()
        }
    }

    companion object {

        @JvmStatic
        suspend fun requestStyledImage(
            context: AnimeStyleProcessor,
            styleId: String,
            input: File
        ): Bitmap? {
            val imagePart = com.bumptech.glide.e_2.a0(input, "input_image")
            // Without an explicit style the first available effect is used
            val stylePart = MultipartBody.Part.createFormData(
                "style",
                when (styleId.isEmpty()) {
                    false -> styleId
                    // An empty id triggers an extra effects request before the upload. That
                    // request can itself come back empty.
                    true -> context.fetchStyleId()
                }
            )
            // The run config and result count are fixed form fields sent with every request.
            val runConfigPart = MultipartBody.Part.createFormData("run_config", "super")
            val resultCountPart = MultipartBody.Part.createFormData("n_results", "1")
            // A failed call is rethrown rather than mapped to null. A null return only means the
            // server sent no output image.
            return when (val result = safeApiCall {
                BrushState(context, imagePart, stylePart, runConfigPart, resultCountPart).execute()
            }) {
                is CustomResult.Success -> result.data.outputImage?.let {

                    BitmapLoader.loadBitmap(it)
                }
                is CustomResult.Error -> throw result.exception
            }
        }
    }
}
