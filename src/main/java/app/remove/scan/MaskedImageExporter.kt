package app.remove.scan

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.net.Uri
import export.ExportQuality
import logging.LoggerProvider
import java.io.File

/**
 * Export pipeline: scales the source bitmap to the export size, keeps it only where the merged
 * mask layers are drawn, puts the decoded original image behind it and the optional overlay
 * bitmap on top, then writes the result to a JPEG.
 */
class MaskedImageExporter(
    private val processor: ObjectMaskProcessor,
    private val sourceBitmap: Bitmap?,
    private val maskObjects: List<String>,
    private val quality: ExportQuality,
    private val overlayBitmap: Bitmap?,
) {

    fun export(): Uri? {
        // Only HIGH quality caps the size at quality.maxSize; every other quality keeps the
        // original dimensions.
        val maxDim = if (quality == ExportQuality.HIGH) quality.maxSize else Int.MAX_VALUE
        // With inJustDecodeBounds only the width and height are read, no pixels are decoded.
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(ImageProcessor.imagePath(), bounds)
        val origW = bounds.outWidth
        val origH = bounds.outHeight

        val aspectRatio = origW.toFloat() / origH
        val targetW: Int
        val targetH: Int
        // The longer side is capped and the shorter one follows the ratio: 4000x3000 with maxDim
        // 2000 gives 2000x1500.
        if (aspectRatio > 1.0f) {
            targetW = minOf(origW, maxDim); targetH = (targetW / aspectRatio).toInt()
        } else {
            targetH = minOf(origH, maxDim); targetW = (targetH * aspectRatio).toInt()
        }

        // original image decoded from its path, limited to maxDim
        val resized = ImageProcessor.decodeBitmap(
            ImageProcessor.readMatrix(ImageProcessor.imagePath()), maxDim,
        ) ?: return null

        // The source is copied as a mutable ARGB_8888 bitmap; a null source ends the export with
        // null.
        val scaledSource = sourceBitmap?.copy(Bitmap.Config.ARGB_8888, true) ?: return null
        val geometrySource = Bitmap.createScaledBitmap(scaledSource, targetW, targetH, true) ?: return null

        val finalBmp = Bitmap.createBitmap(targetW, targetH, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(finalBmp)
        val paint = Paint()

        // scaled source bitmap first
        canvas.drawBitmap(geometrySource, 0f, 0f, paint)

        // keep the source only where the merged mask layer is drawn
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
        // Mask layers are merged at the target size so they line up pixel for pixel with the
        // scaled source; when nothing is merged, the source stays unmasked.
        processor.mergeLayers(targetW, targetH, maskObjects)
            ?.let { canvas.drawBitmap(it, 0f, 0f, paint) }

        // original image behind the masked source
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OVER)
        val finalBg = resized

        // DST_OVER fills only the pixels the mask left transparent, so the original shows through
        // just where objects were cut out.
        canvas.drawBitmap(finalBg, 0f, 0f, paint)

        // optional overlay on top, scaled to the original image size
        overlayBitmap?.let { ov ->
            val scaledOverlay = try {
                // The overlay follows the decoded original's size, which can differ from the
                // canvas if the decode rounds differently.
                Bitmap.createScaledBitmap(ov, finalBg.width, finalBg.height, true)
            } catch (e: Exception) {
                LoggerProvider.shared.error(e); null
            }
            scaledOverlay?.let {
                // The mode is reset so the overlay lands on top instead of behind.
                paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OVER)
                canvas.drawBitmap(it, 0f, 0f, paint)
            }
        }

        return try {
            // Save failures are logged and turned into a null result instead of being thrown.
            ImageProcessor.saveJpeg(processor.imageTools, finalBmp, Bitmap.CompressFormat.JPEG, 2)
                ?.let { Uri.fromFile(File(it)) }
        } catch (e: Exception) {
            LoggerProvider.shared.error(e); null
        }
    }
}
