/*
 * Turns a product bitmap into a generated background. The bitmap is saved as PNG, and the saved
 * uri goes to the inherited generateBackground overload along with the prompt, the aspect ratio
 * and the bitmap's own width and height. The result's path is then passed to enhanceImage.
 */
package editor.actions

import android.content.Context
import android.graphics.Bitmap
import ixvelio.app.remove.melvovan.data.template.AspectRatio
import ixvelio.app.remove.melvovan.screen.backgroundgeneration.BaseBackgroundViewModel
import app.remove.scan.PremiumBillingManager
import app.remove.scan.ImageProcessor
import app.network.auth.ConnectivityMonitor

class BackgroundGenerationSubmitter(
    processor: ImageProcessor,
    billing: PremiumBillingManager,
    context: Context,
    connectionMonitor: ConnectivityMonitor
) : BaseBackgroundViewModel(processor, billing, context, connectionMonitor) {

    /**
     * Each step is chained with ?.let, so if the save fails or generation returns null, the whole
     * call returns null and no later step runs.
     */
    suspend fun generateBackground(
        prompt: String,
        aspectRatio: AspectRatio,
        productBitmap: Bitmap
    ) = getImageProcessor().save(productBitmap, Bitmap.CompressFormat.PNG)?.let { uri ->
        generateBackground(
            prompt = prompt,
            templateAspectRatio = aspectRatio,
            inputUri = uri,
            foregroundWidth = productBitmap.width,
            foregroundHeight = productBitmap.height,
            maskUri = null
        )
    }?.let { image -> enhanceImage(image.path ?: "") }
}
