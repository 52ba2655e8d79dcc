/*
 * Adds image-service requests on top of RemoveViewModel: upscaling an image and generating a
 * background around a foreground placed on a template canvas. Each request builds multipart parts
 * and runs the call inside execute. On success it downloads the returned URL and saves it through
 * the image processor; on error the result goes to handleError and the method returns null.
 * generateBackground depends on scaleBitmapToUri to resize the input and the mask to the
 * foreground's canvas size before sending them.
 */
package ixvelio.app.remove.melvovan.screen.backgroundgeneration

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.util.SizeF
import app.dispatch2.BitmapLoader
import app.network.auth.ConnectivityMonitor
import app.remove.scan.ImageProcessor
import app.remove.scan.PremiumBillingManager
import app.remove.ui2.RemoveViewModel
import app.work.execute
import com.bumptech.glide.FileParts
import editor.actions.RequestParts
import ixvelio.app.remove.network.model.CustomResult
import ixvelio.app.remove.network.model.EnhanceImageResponse
import ixvelio.app.remove.melvovan.data.backgroundgeneration.BackgroundGenerationResponse
import ixvelio.app.remove.melvovan.data.template.AspectRatio
import ixvelio.app.remove.melvovan.data.template.Image
import java.io.File

abstract class BaseBackgroundViewModel(
    imageProcessor: ImageProcessor,
    premiumManager: PremiumBillingManager,
    appContext: Context,
    connectivityMonitor: ConnectivityMonitor
) : RemoveViewModel(imageProcessor, premiumManager, appContext, connectivityMonitor) {

    /** The backend, as the request helpers (loadStyles, renderImage) name it. */
    val connectivityTracker: ConnectivityMonitor get() = repository

    /**
     * Sends the file with a zoom factor of "4". Returns the saved PNG Uri of the first non-null
     * output image, or null when there is no output or the call fails.
     */
    suspend fun enhanceImage(imagePath: String): Uri? {
        val imageFile = FileParts.create(
            File(imagePath),
            "input_image"
        )

        val zoomFactor = RequestParts.textPart("zoom_factor", "4")

        return when (val result = execute { zoomImage(zoomFactor, imageFile, null, null) }) {
            is CustomResult.Success<EnhanceImageResponse> -> {
                result.data.outputImages?.filterNotNull()?.firstOrNull()?.let { imageUrl ->
                    getImageProcessor().save(
                        bitmap = BitmapLoader.load(imageUrl),
                        outFormat = Bitmap.CompressFormat.PNG
                    )
                }
            }

            is CustomResult.Error -> {
                handleError(result)
                null
            }
        }
    }

    /**
     * Returns null straight away when inputUri is null, or when either scaled image can't be
     * produced. Otherwise it returns the generated background sized to the template, or null on an
     * error or a missing output.
     */
    suspend fun generateBackground(
        prompt: String,
        templateAspectRatio: AspectRatio,
        inputUri: Uri?,
        foregroundWidth: Int,
        foregroundHeight: Int,
        maskUri: Uri?
    ): Image? {
        val targetInputUri = inputUri ?: return null
        val maxResolution = 1023
        // The canvas width and height add up to about 1023 while keeping the template's ratio. For
        // a 1080x1920 template: 1023 / (1.778 + 1) = 368 wide, 368 / 1080 * 1920 = 654 tall, and
        // the scale is 0.341.
        val viewRatio = ((maxResolution / (templateAspectRatio.height.toFloat() / templateAspectRatio.width + 1))).toInt()
        val wideCanvas = viewRatio
        val tallCanvas = (viewRatio.toFloat() / templateAspectRatio.width * templateAspectRatio.height).toInt()
        val scale = wideCanvas.toFloat() / templateAspectRatio.width

        // Centres the foreground by taking half the spare template space and converting it to
        // canvas pixels. For a 1000-wide template, 1023/2 gives a canvas of 511 and a scale of
        // 0.511, so a 600-wide foreground gets x = 200 * 0.511 = 102 and foreW = 306.
        val x = ((templateAspectRatio.width - foregroundWidth) / 2 * scale).toInt()
        val y = ((templateAspectRatio.height - foregroundHeight) / 2 * scale).toInt()
        val foreW = (foregroundWidth * scale).toInt()
        val foreH = (foregroundHeight * scale).toInt()

        // With no mask given, the input image itself is sent as the mask.
        val maskUriSafe = maskUri ?: targetInputUri


        // Both the input and the mask are stretched to exactly foreW by foreH. If either fails to
        // load, the method returns before any request is made.
        val scaledInput = scaleBitmapToUri(targetInputUri, foreW, foreH) ?: return null
        val inPart = FileParts.create(File(scaledInput.toString()), "input_image")

        val scaledMask = scaleBitmapToUri(maskUriSafe, foreW, foreH) ?: return null
        val maskPart = FileParts.create(File(scaledMask.toString()), "input_mask")

        val result = execute {
            removeBackground(
                inPart,
                prompt.toRequestValue(),
                x.toRequestValue(),
                y.toRequestValue(),
                foreW.toRequestValue(),
                foreH.toRequestValue(),
                wideCanvas.toRequestValue(),
                tallCanvas.toRequestValue(),
                maskPart
            )
        }

        // Process API response
        val image = when (result) {
            is CustomResult.Success<BackgroundGenerationResponse> -> {
                // A success without an outputImage also produces null.
                result.data.outputImage?.let { imageUrl ->
                    val bitmap = BitmapLoader.load(imageUrl)
                    val uri = getImageProcessor().save(bitmap)
                    // The returned Image is sized by fitSize from the downloaded bitmap's
                    // width/height ratio and the template's dimensions.
                    val bitmapBackgroundSize = bitmap.width.toFloat() / bitmap.height
                    val size: SizeF =
                        fitSize(
                            bitmapBackgroundSize,
                            templateAspectRatio.width,
                            templateAspectRatio.height
                        )
                    Image(uri.toString(), width = size.width, height = size.height)
                }
            }

            is CustomResult.Error -> {
                handleError(result)
                null
            }
        }
        // Reached after both the success and the error branch.
        hideLoading()
        return image
    }

    /**
     * Loads the bitmap and stretches it to the exact target size, ignoring its own ratio and
     * without filtering, then saves it as PNG. Returns null if the bitmap can't be loaded.
     */
    suspend fun scaleBitmapToUri(
        uri: Uri,
        targetWidth: Int,
        targetHeight: Int
    ): Uri? {
        val bitmap = getImageProcessor().loadBitmap(uri) ?: return null
        val scaled = Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, false)
        return getImageProcessor().save(
            bitmap = scaled,
            outFormat = Bitmap.CompressFormat.PNG
        )
    }
}
