package imageio

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri

/** A template image by its Uri (TemplatePreviewRenderer's background): the layer editor's loadUriBitmap. */
object BitmapLoader {
    suspend fun loadBitmap(context: Context, uri: Uri): Bitmap? = editor.menu.loadUriBitmap(context, uri)
}
