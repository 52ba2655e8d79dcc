package app.editor

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.net.Uri
import androidx.lifecycle.lifecycleScope
import ixvelio.app.remove.screen.editor.MainEditorActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

/**
 * Receives a picked sticker's bitmap (through the pager's BitmapTarget) and puts it on the editing
 * image: drawn in the middle, its longer side a third of the image's shorter side, saved as a new
 * PNG that becomes the editing image and a "stickers" history step.
 */
class BitmapResultHandler(private val activity: MainEditorActivity) : (Bitmap) -> Unit {

    override fun invoke(sticker: Bitmap) {
        val viewModel = activity.viewModel
        val uri = viewModel.editorState.value.editingUri
        activity.lifecycleScope.launch {
            val result = withContext(Dispatchers.IO) {
                val image = decodeBitmap(activity, uri)?.copy(Bitmap.Config.ARGB_8888, true) ?: return@withContext null
                val side = minOf(image.width, image.height) / 3f
                val scale = side / maxOf(sticker.width, sticker.height)
                val width = (sticker.width * scale).toInt().coerceAtLeast(1)
                val height = (sticker.height * scale).toInt().coerceAtLeast(1)
                val left = (image.width - width) / 2
                val top = (image.height - height) / 2
                Canvas(image).drawBitmap(sticker, null, Rect(left, top, left + width, top + height), null)
                viewModel.getImageProcessor().save(image, Bitmap.CompressFormat.PNG)
            } ?: return@launch
            // A saved path without a scheme is made a file uri, as the editor's other results are.
            val saved = if (result.scheme == null) Uri.fromFile(File(result.path!!)) else result
            viewModel.openImage(saved, "stickers")
        }
    }
}
