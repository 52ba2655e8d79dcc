/*
 * Runs the skin tool on one image: the input is uploaded, the response's face data is rendered to
 * a face bitmap, and an optional whitening mask is downloaded. saveProcessedImage stacks these as
 * layers over the original bitmap, renders them and writes the result to a file whose Uri is
 * returned. Upload failures are rethrown. A missing face bitmap, a missing original, or an
 * exception while composing or saving gives null.
 */
package app.aitools

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.core.app.r0
import app.dispatch2.BitmapLoader
import app.network.auth.ConnectivityMonitor
import app.remove.scan.ImageProcessor
import app.network.auth.safeApiCall
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ixvelio.app.remove.network.model.GaltaVikResponse
import ixvelio.app.remove.network.model.CustomResult
import galtavik.state.AcneSliderState as ImageLayer
import galtavik.state.WhiteningSliderState as MaskLayer
import galtavik.state.FilterGroup as LayerStack
import galtavik.state.FilterProcessor as LayerRenderer
import java.io.File

class GaltaVikProcessor(
    val context: Context,
    val service: ConnectivityMonitor,
    val imageProcessor: ImageProcessor,
    maskLoader: GaltaVikInput):
    r0(maskLoader) {

    override suspend fun A0(): Any? {
        return withContext(Dispatchers.IO) {
            // The cast holds because the constructor passes an GaltaVikInput to the base class.
            runGaltaVik((a as GaltaVikInput).inputUri)

        }
    }

    suspend fun runGaltaVik(uri: Uri): Uri? {
        // safeApiCall wraps the upload, and an Error result is rethrown as its exception, so only
        // a Success reaches the cast below.
        val res = safeApiCall { UploadInputImageAction(uri, this@GaltaVikProcessor)() }.let {
            when(val result = it){
                is CustomResult.Error -> throw result.exception
                is CustomResult.Success -> result
            }
        }

        val data = res.data as GaltaVikResponse
        // A null face list is treated as no faces rather than failing.
        val faces = data.faces ?: emptyList()
        val faceBitmap = withContext(Dispatchers.IO) {
            FaceMaskRenderJob(faces, this@GaltaVikProcessor, uri).run()
        } ?: return null
        // The whitening mask is optional; when the response has none, only the face layer is
        // composed.
        val whiteMask = data.whitenMask?.let {
            BitmapLoader.load(it)
        }
        return saveProcessedImage(
            uri, faceBitmap,
            whiteMask,
            1.0f,
            1.0f
        )
    }

    private suspend fun saveProcessedImage(
        uri: Uri,
        faceBitmap: Bitmap,
        whiteMaskBitmap: Bitmap?,
        faceOpacity: Float,
        whiteMaskOpacity: Float
    ): Uri? {
        return try {
            val faceLayer = ImageLayer().apply {
                mask = faceBitmap
                setStrength(faceOpacity, strengthLocation)
            }

            // With a mask present the stack has two layers, with the mask layer listed before the
            // face layer; otherwise it holds the face layer alone.
            val layers = if (whiteMaskBitmap != null) {
                val whiteMaskLayer = MaskLayer().apply {
                    mask = whiteMaskBitmap
                    setStrength(whiteMaskOpacity, strengthLocation)
                }
                LayerStack(listOf(whiteMaskLayer, faceLayer))
            } else {
                LayerStack(listOf(faceLayer))
            }

            val originalBitmap = imageProcessor.loadBitmap(uri) ?: return null

            val renderer = LayerRenderer(context)
            renderer.setFilter(layers)
            // release runs in finally, so the renderer is freed even when process throws.
            val composedBitmap = try {
                renderer.process(originalBitmap, recycle = true)
            } finally {
                renderer.release()
            }

            // Save to file
            val savedPath = imageProcessor.saveBitmap(composedBitmap!!)
            savedPath?.let { Uri.fromFile(File(it)) }
        } catch (e: Exception) {
            null
        }
    }
}
