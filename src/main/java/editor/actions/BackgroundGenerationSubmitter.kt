package editor.actions

import android.content.Context
import android.graphics.Bitmap
import ixvelio.app.remove.melvovan.data.template.AspectRatio
import ixvelio.app.remove.melvovan.screen.backgroundgeneration.BaseBackgroundViewModel
import core.BillingManager
import app.remove.scan.ImageProcessor
import app.network.auth.ConnectivityMonitor

class BackgroundGenerationSubmitter(
    processor: ImageProcessor,
    billing: BillingManager,
    context: Context,
    connectionMonitor: ConnectivityMonitor
) : BaseBackgroundViewModel(processor, billing, context, connectionMonitor) {

    /**
     * Saves the product bitmap, generates a background from the prompt, then submits it; returns
     * null if the save or the generation yields nothing.
     */
    suspend fun generateBackground(
        prompt: String,
        aspectRatio: AspectRatio,
        productBitmap: Bitmap
    ) = imageProcessor.saveToUri(productBitmap)?.let { uri ->
        generateImage(
            prompt = prompt,
            ratio = aspectRatio,
            uri = uri,
            width = productBitmap.width,
            height = productBitmap.height,
            bitmap = null
        )
    }?.let { image -> submitBackground(image.path ?: "") }
}
