/*
 * Runs background removal for one picked image and publishes the outcome. processUri decodes the
 * image on the IO dispatcher and writes it as a PNG to the cache. It then posts that file to the
 * backend through the inherited repository, and on success saveResult turns the returned cut-out
 * and box into cache files. The result is stored in removedImageData, which resultFlow filters to
 * non-null values. Failures go through showError or handleError into the inherited errorState that
 * errorFlow exposes. bitmap and uri hold the latest input, and both are set before any failure
 * check.
 */
package decoding

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.net.Uri
import app.network.auth.ConnectivityMonitor
import app.remove.scan.ImageProcessor
import app.remove.scan.PremiumBillingManager
import app.remove.ui2.RemoveViewModel
import app.work.CommonUtils
import ixvelio.app.remove.melvovan.screen.removebg.RemovedImageData
import ixvelio.app.remove.network.model.CustomResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.withContext
import org.koin.java.KoinJavaComponent.get
import java.io.File

/**
 * Detect and remove background: the picked image goes to the backend, whose cut-out and subject
 * box become the files of a [RemovedImageData] (cut-out, mask, the subject and its mask cropped to
 * the box). An image with no subject ends in [MissingImageState]. The activity makes it with the
 * default factory, so its dependencies come from Koin.
 */
class RemoveBackgroundViewModel : RemoveViewModel(
    get(ImageProcessor::class.java), get(PremiumBillingManager::class.java), get(Application::class.java), get(ConnectivityMonitor::class.java)
) {
    var bitmap: Bitmap? = null
    var uri: Uri? = null
    /**
     * Starts as null, so resultFlow emits nothing until a result is stored. As a StateFlow it
     * replays the latest result to a new collector and skips a value equal to the one it already
     * holds.
     */
    val removedImageData = MutableStateFlow<RemovedImageData?>(null)
    val resultFlow: Flow<RemovedImageData> = removedImageData.filterNotNull()
    val errorFlow: Flow<app.error.ErrorState> = errorState

    suspend fun processUri(uri: Uri) {
        this.uri = uri
        val original = withContext(Dispatchers.IO) {
            // A failure to open or decode, or a null stream, ends up as null here, and the check
            // below turns that into MissingImageState.
            runCatching { context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) } }.getOrNull()
        }
        bitmap = original
        if (original == null) {
            showError(MissingImageState())
            return
        }
        val input = withContext(Dispatchers.IO) { file("input", original) }
        val body = com.bumptech.glide.FileParts.create(input, "input_image")
        when (val result = CommonUtils.safeApiCall { repository.sendRequest(body) }) {
            is CustomResult.Success -> {
                val cutOut = result.data.outputImage?.let { app.dispatch2.BitmapLoader.load(context, it) }
                val box = result.data.box.orEmpty()
                // The box needs exactly four numbers, read as left, top, right and bottom. For
                // example, [10, 20, 110, 220] gives a 100 by 200 rect. A right not greater than
                // left makes the rect empty and ends in MissingImageState.
                val objectBox = if (box.size == 4) Rect(box[0], box[1], box[2], box[3]) else null
                if (cutOut == null || objectBox == null || objectBox.isEmpty) {
                    showError(MissingImageState())
                    return
                }
                removedImageData.value = withContext(Dispatchers.IO) { saveResult(uri, original, cutOut, objectBox, result.data.obj) }
            }
            is CustomResult.Error -> handleError(result)
        }
    }

    private fun saveResult(uri: Uri, original: Bitmap, cutOut: Bitmap, objectBox: Rect, label: String?): RemovedImageData {
        val mask = Bitmap.createBitmap(cutOut.width, cutOut.height, Bitmap.Config.ARGB_8888)
        Canvas(mask).apply {
            drawColor(Color.BLACK)
            // extractAlpha gives an alpha-only bitmap, which drawBitmap tints with the paint
            // colour. Opaque cut-out pixels therefore turn white over the black fill, giving a
            // white subject on a black background.
            drawBitmap(cutOut.extractAlpha(), 0f, 0f, android.graphics.Paint().apply { color = Color.WHITE })
        }
        // Clamps a copy of the box to the cut-out's bounds so the two crops below stay inside it.
        // For example, a right edge of 1100 on a 1000-wide cut-out becomes 1000. intersect leaves
        // the rect unchanged when the two don't overlap at all.
        val box = Rect(objectBox).apply { intersect(0, 0, cutOut.width, cutOut.height) }
        val objectBitmap = Bitmap.createBitmap(cutOut, box.left, box.top, box.width(), box.height())
        val objectMask = Bitmap.createBitmap(mask, box.left, box.top, box.width(), box.height())
        // The picked uri fills both the first and the last argument. The full rect comes from the
        // original's size, not the cut-out's, while the box is the clamped copy.
        return RemovedImageData(
            uri,
            Uri.fromFile(file("mask", mask)),
            Uri.fromFile(file("rmbg", cutOut)),
            Uri.fromFile(file("object", objectBitmap)),
            Uri.fromFile(file("object_mask", objectMask)),
            Rect(0, 0, original.width, original.height),
            box,
            label,
            uri,
        )
    }

    /**
     * System.nanoTime in the name keeps successive files apart, so a new run does not overwrite
     * earlier ones. PNG keeps the alpha channel, and the quality of 100 has no effect on this
     * lossless format.
     */
    private fun file(name: String, bitmap: Bitmap): File =
        File(context.cacheDir, "detect_${name}_${System.nanoTime()}.png").apply {
            outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
}
