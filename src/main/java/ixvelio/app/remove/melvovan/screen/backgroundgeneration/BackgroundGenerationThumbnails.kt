package ixvelio.app.remove.melvovan.screen.backgroundgeneration

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.net.Uri
import android.view.View
import cache.thumbnailCacheFile
import java.io.IOException
import ixvelio.app.remove.melvovan.data.template.Image
import ixvelio.app.remove.melvovan.data.template.Template
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import util.isValidPath

/**
 * The cards' thumbnails: the generated background with the cut-out over it, each layer at its
 * size in the template's canvas and centred, as the generation placed it. The layer editor's
 * full renderer (TemplatePreviewRenderer) is not compiled, and these templates hold only these
 * two layers.
 */
object BackgroundGenerationThumbnails {

    /** Card width and height for gridCol columns across the screen less 16dp each side; null when gridCol is no number. */
    fun calculateItemSize(gridCol: String, ratio: Float): Pair<Int, Int>? {
        val columns = gridCol.toFloatOrNull() ?: return null
        val metrics = Resources.getSystem().displayMetrics
        val width = (metrics.widthPixels - 32 * metrics.density) / columns
        return Pair(width.toInt(), (width / ratio).toInt())
    }

    /**
     * Renders item at width size into its cache file (kept while the template is unchanged; a
     * generated background gives the template a new id) and hands the file's Uri to onLoaded on
     * the main thread; null when nothing could be drawn.
     */
    fun loadThumbnail(view: View, item: Template, size: Int, onLoaded: (Uri?) -> Unit) {
        val cacheFile = thumbnailCacheFile(item.cacheThumbnailName)
        if (cacheFile.exists()) {
            onLoaded(Uri.fromFile(cacheFile))
            return
        }
        CoroutineScope(Dispatchers.IO).launch {
            val bitmap = render(item, size.coerceAtLeast(1))
            val uri = bitmap?.let {
                try {
                    cacheFile.outputStream().use { out -> it.compress(Bitmap.CompressFormat.PNG, 90, out) }
                    Uri.fromFile(cacheFile)
                } catch (e: IOException) {
                    // A failed write leaves no part-written file to be served later; null is reported.
                    cacheFile.delete()
                    null
                }
            }
            view.post { onLoaded(uri) }
        }
    }

    fun render(item: Template, width: Int): Bitmap? {
        val ratio = item.aspectRatio
        val scale = width.toFloat() / ratio.width
        val bitmap = Bitmap.createBitmap(width, (ratio.height * scale).toInt().coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val layers = listOfNotNull(item.background?.image) + item.nonNullConcepts.mapNotNull { it.image }
        var drawn = false
        for (image in layers) {
            drawn = draw(canvas, image, scale) || drawn
        }
        return if (drawn) bitmap else null
    }

    private fun draw(canvas: Canvas, image: Image, scale: Float): Boolean {
        val path = image.path?.let { Uri.parse(it).path ?: it }
        if (!path.isValidPath()) return false
        val layer = BitmapFactory.decodeFile(path) ?: return false
        val w = image.width * scale
        val h = image.height * scale
        val left = (canvas.width - w) / 2
        val top = (canvas.height - h) / 2
        canvas.drawBitmap(layer, null, RectF(left, top, left + w, top + h), Paint(Paint.FILTER_BITMAP_FLAG))
        return true
    }
}
