/*
 * Shared helpers for template cards: a square placeholder template, grid item sizing from a column
 * count, and thumbnail loading that reuses or writes a cached PNG. loadThumbnail reports a cached
 * file at once on the caller's thread; otherwise it renders on an IO coroutine tied to the view,
 * retries once, saves the result and reports the file URI or null.
 */
package ixvelio.app.remove.melvovan.screen.home.view

import android.content.res.Resources
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import cache.CacheFiles
import density.dp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import scopes.viewScope
import ixvelio.app.remove.melvovan.data.template.AspectRatio
import ixvelio.app.remove.melvovan.data.template.Background
import ixvelio.app.remove.melvovan.data.template.Template
import java.io.FileOutputStream
import java.io.IOException
import kotlin.math.ceil

object TemplateThumbnails {

  val placeholderTemplate = Template(
    id = "item_more",
    aspectRatio = AspectRatio(1, 1),
    background = Background()
  )

  /**
   * Returns null for a non-numeric gridCol. A fractional count subtracts one horizontal margin and
   * a whole one subtracts two, minus one vertical gap per extra column. With a 1080 px width,
   * spacing of 48 and 24 and gridCol "2", the width is (1080−96−24)/2=480, and ratio 0.75 gives a
   * height of 640.
   */
  fun computeItemSize(gridCol: String, ratio: Float): Pair<Int, Int>? {
    val numCol = gridCol.toFloatOrNull() ?: return null
    val screenWidth = Resources.getSystem().displayMetrics.widthPixels
    val horizontalSpacing = 16f.dp
    val verticalSpacing = 8f.dp
    val itemWidth = (screenWidth - horizontalSpacing * (if (numCol != numCol.toInt()
        .toFloat()
    ) 1 else 2) - verticalSpacing * (ceil(numCol) - 1)) / numCol
    return Pair(itemWidth.toInt(), (itemWidth / ratio).toInt())
  }

  fun loadThumbnail(
    view: View,
    item: Template,
    size: Int,
    onLoaded: (result: Uri?) -> Unit,
  ) {
    val cacheFilePath = item.cacheThumbnailName
    val cacheFile = CacheFiles.cacheFileOf(cacheFilePath)

    // A cache hit invokes the callback synchronously and starts no coroutine.
    if (cacheFile.exists()) {
      onLoaded.invoke(Uri.fromFile(cacheFile))
      return
    }

    view.viewScope.launch(Dispatchers.IO) {
      // Render once more after a short pause if the first attempt returned nothing.
      val bitmap = TemplatePreviewRenderer.renderTemplate(item, view.context, size)
        ?: run {
          delay(500)
          TemplatePreviewRenderer.renderTemplate(item, view.context, size)
        }
      if (bitmap == null) {
        onLoaded.invoke(null)
        return@launch
      }

      // Checks the cache again, so a file that appeared during rendering is kept rather than
      // overwritten.
      val cacheSavedFile = CacheFiles.cacheFileOf(cacheFilePath)
      if (cacheSavedFile.exists()) {
        Uri.fromFile(cacheSavedFile)
      } else {
        val path = CacheFiles.cacheFileOf(cacheFilePath).path
        try {
          // PNG is lossless, so the quality argument has no effect on the output.
          FileOutputStream(path).use { out ->
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, out)
          }
          Uri.parse(path)
        } catch (e: IOException) {
          e.printStackTrace()
          // On a write error, it removes any partial file, reports null and frees the bitmap
          // before stopping.
          cacheSavedFile.delete()
          onLoaded.invoke(null)
          bitmap.recycle()
          return@launch
        }
      }
      // Reports the cache file once it has been written; a failed write is reported as null
      // above.
      onLoaded.invoke(Uri.fromFile(cacheFile))
      // The bitmap is recycled only after the callback, which receives the file URI rather than
      // the bitmap.
      bitmap.recycle()
    }
  }
}
