package app.compose.editor

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.net.Uri
import app.work.CommonUtils
import com.google.gson.Gson
import ixvelio.app.remove.melvovan.screen.removebg.RemovedImageData
import ixvelio.app.remove.network.model.CustomResult
import ixvelio.app.remove.network.model.RemoveBackgroundResponse
import kotlinx.coroutines.CoroutineScope
import media2.MediaAsset
import media2.MediaRepository
import retrofit2.Response
import va.AppContext
import java.io.File

/** The backend call of a template photo's cut-out, retried once on a timeout ([app.network.auth.retryingApiCall]). */
@Suppress("UNCHECKED_CAST")
internal suspend fun CommonUtils.retry(block: suspend () -> Any?): CustomResult<out Any?> =
    app.network.auth.retryingApiCall { block() as Response<out Any?> }

/** The backend's error message in the body of a refused call, when it sent one. */
internal val CustomResult.Error.errorMessage: CustomResult.ErrorMessage?
    get() = errorBody?.let { runCatching { Gson().fromJson(it, CustomResult.ErrorMessage::class.java) }.getOrNull() }

/** The subject box the backend answers as left, top, right, bottom; any other shape is no box. */
internal fun List<Int>.toRect(): Rect? = if (size == 4) Rect(this[0], this[1], this[2], this[3]) else null

/**
 * The cut-out of a template photo: the uploaded copy, the backend's cut-out and its mask, the
 * subject and its mask cropped to the box, saved in the cache. Null when a bitmap can't be read.
 */
internal fun MediaRepository.buildRemovedImage(
    originUri: Uri,
    imageUri: Uri,
    response: RemoveBackgroundResponse,
): RemovedImageData? {
    val context = AppContext.context()
    val original = imageUri.path?.let { BitmapFactory.decodeFile(it) } ?: return null
    val cutOut = response.outputImage?.let { app.dispatch2.BitmapLoader.load(context, it) } ?: return null
    val objectBox = response.box?.toRect() ?: return null
    val mask = Bitmap.createBitmap(cutOut.width, cutOut.height, Bitmap.Config.ARGB_8888)
    Canvas(mask).apply {
        drawColor(Color.BLACK)
        drawBitmap(cutOut.extractAlpha(), 0f, 0f, Paint().apply { color = Color.WHITE })
    }
    val box = Rect(objectBox)
    if (!box.intersect(0, 0, cutOut.width, cutOut.height) || box.isEmpty) return null
    fun save(name: String, bitmap: Bitmap): Uri = Uri.fromFile(
        File(context.cacheDir, "template_${name}_${System.nanoTime()}.png").apply {
            outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    )
    return RemovedImageData(
        imageUri,
        save("mask", mask),
        save("rmbg", cutOut),
        save("object", Bitmap.createBitmap(cutOut, box.left, box.top, box.width(), box.height())),
        save("object_mask", Bitmap.createBitmap(mask, box.left, box.top, box.width(), box.height())),
        Rect(0, 0, original.width, original.height),
        box,
        response.obj,
        originUri,
    )
}

/** A template photo kept whole (its concept keeps the background): the cached copy at its full size. */
internal class ProcessWithoutBackground(
    private val viewModel: PickerViewModel,
    private val asset: MediaAsset,
    private val id: String,
) : suspend (CoroutineScope) -> RemovedImageData? {
    override suspend fun invoke(scope: CoroutineScope): RemovedImageData? = viewModel.RemovedImageLoader(asset, id)
}
