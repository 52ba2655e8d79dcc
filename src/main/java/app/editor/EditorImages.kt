package app.editor

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.net.Uri
import app.remove.ui2.RemoveViewModel
import kotlinx.coroutines.flow.update
import ixvelio.app.remove.melvovan.screen.removebg.RemovedImageData
import ixvelio.app.remove.melvovan.data.template.Concept
import ixvelio.app.remove.melvovan.data.template.Template
import ixvelio.app.remove.network.model.LUTItem
import ixvelio.app.remove.screen.editor.adjustment.AdjustState
import java.io.File
import java.net.URL

/** Decodes the image at [uri], or null when it cannot be read. */
fun decodeBitmap(context: Context, uri: Uri): Bitmap? =
    context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }

/** Width and height of the image at [uri] without decoding it, or null when unreadable. */
fun getImageSize(context: Context, uri: Uri): Pair<Int, Int>? {
    val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
    (context.contentResolver.openInputStream(uri) ?: return null).use { BitmapFactory.decodeStream(it, null, options) }
    return if (options.outWidth > 0 && options.outHeight > 0) Pair(options.outWidth, options.outHeight) else null
}

/** A photo counts as cut out once it has its cut-out's mask (a photo kept whole has Uri.EMPTY). */
fun isBackgroundRemoved(image: RemovedImageData): Boolean = image.maskUri != Uri.EMPTY

/** The template with its replaceable concepts in order marked as replaced by the given photos. */
fun buildTemplate(photos: List<RemovedImageData>, template: Template): Template {
    var index = 0
    val concepts = template.concepts?.map { concept: Concept ->
        if (concept.isReplaceable == true && index < photos.size) {
            val photo = photos[index++]
            val uri = photo.assetUri ?: photo.originUri
            concept.copy(image = concept.image?.copy(path = uri.toString()), wasReplaced = true)
        } else {
            concept
        }
    }
    return template.copy(concepts = concepts)
}

/** Marks the editor limited when the daily quota of [key] is used up. */
fun EditorViewModel.checkLimitUsage(key: String) {
    val reached = RemoveViewModel.h(this, key)
    editorState.update { it.copy(reachLimit = reached) }
}

/**
 * Renders the image at [source] with the LUT at the filter's
 * strength and the adjust values, writes it to the cache and returns its uri.
 */
fun renderEditedImage(context: Context, source: Uri, lutItem: LUTItem?, adjustment: AdjustState?, filter: FilterState?): Uri? {
    val bitmap = decodeBitmap(context, source)?.copy(Bitmap.Config.ARGB_8888, true) ?: return null
    if (lutItem != null && lutItem.lutUrl.isNotEmpty()) {
        val lut = URL(lutItem.lutUrl).openStream().use { BitmapFactory.decodeStream(it) }
        if (lut != null) applyLookup(bitmap, lut, (filter?.filterValue ?: 100f) / 100f)
    }
    val result = if (adjustment != null) applyAdjust(bitmap, adjustment.values) else bitmap
    val file = File.createTempFile("editor_", ".png", context.cacheDir)
    file.outputStream().use { result.compress(Bitmap.CompressFormat.PNG, 100, it) }
    return Uri.fromFile(file)
}

/** Brightness, contrast and saturation from -100..100 through one colour matrix. */
private fun applyAdjust(bitmap: Bitmap, values: Map<String, Float>): Bitmap {
    val matrix = ColorMatrix()
    values["saturation"]?.let { matrix.setSaturation(1f + it / 100f) }
    values["contrast"]?.let {
        val scale = 1f + it / 100f
        val shift = 128f * (1f - scale)
        matrix.postConcat(ColorMatrix(floatArrayOf(scale, 0f, 0f, 0f, shift, 0f, scale, 0f, 0f, shift, 0f, 0f, scale, 0f, shift, 0f, 0f, 0f, 1f, 0f)))
    }
    values["brightness"]?.let {
        val shift = 255f * it / 100f
        matrix.postConcat(ColorMatrix(floatArrayOf(1f, 0f, 0f, 0f, shift, 0f, 1f, 0f, 0f, shift, 0f, 0f, 1f, 0f, shift, 0f, 0f, 0f, 1f, 0f)))
    }
    val out = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
    val paint = Paint().apply { colorFilter = ColorMatrixColorFilter(matrix) }
    Canvas(out).drawBitmap(bitmap, 0f, 0f, paint)
    return out
}

/** A 512x512 lookup image of 8x8 blue slices, each 64x64 red by green, mixed in at [intensity]. */
private fun applyLookup(bitmap: Bitmap, lut: Bitmap, intensity: Float) {
    val pixels = IntArray(bitmap.width * bitmap.height)
    bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
    val cell = lut.width / 8
    for (i in pixels.indices) {
        val c = pixels[i]
        val r = (c shr 16) and 0xff
        val g = (c shr 8) and 0xff
        val b = c and 0xff
        val slice = b * 63 / 255
        val x = (slice % 8) * cell + r * (cell - 1) / 255
        val y = (slice / 8) * cell + g * (cell - 1) / 255
        val l = lut.getPixel(x, y)
        val nr = (r + (((l shr 16) and 0xff) - r) * intensity).toInt()
        val ng = (g + (((l shr 8) and 0xff) - g) * intensity).toInt()
        val nb = (b + ((l and 0xff) - b) * intensity).toInt()
        pixels[i] = (c and 0xff000000.toInt()) or (nr shl 16) or (ng shl 8) or nb
    }
    bitmap.setPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
}
