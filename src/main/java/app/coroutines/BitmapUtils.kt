/*
 * Stateless Android bitmap helpers that resize, center-crop, mask and draw bitmaps through Canvas
 * and Matrix. Each function works alone, and none shares state with another. Most return a new
 * bitmap and leave the input usable. centerCrop is the exception: it recycles its receiver. The
 * two masking functions catch any Exception inside their drawing step and return null instead.
 */
package app.coroutines

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import geometry.ValueWriter
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sign
import ixvelio.app.remove.norvitra.screen.base.NorviTraLayerTransformInfo

object BitmapUtils {
    /**
     * Keeps the aspect ratio by deriving the height from the source ratio, truncated toward zero:
     * a 400x200 bitmap at width 100 becomes 100x50.
     */
    @JvmStatic
    fun scaleToWidth(bitmap: Bitmap, width: Int) =
        Bitmap.createScaledBitmap(bitmap, width, (width * (bitmap.height * 1f / bitmap.width)).toInt(), true)


    /**
     * Scales by the larger axis ratio so the target is fully covered, then centers the result and
     * clips the overflow. Example: 400x200 to 100x100 gives scales 0.25 and 0.5, so scale is 0.5,
     * the image becomes 200x100, left is -50 and top is 0, and 50 px are cut from each side.
     */
    @JvmStatic
    fun Bitmap.centerCrop(targetW: Int, targetH: Int): Bitmap {
        val sourceW = this.width
        val sourceH = this.height
        val xScale = targetW.toFloat() / sourceW
        val yScale = targetH.toFloat() / sourceH
        val scale = max(xScale, yScale)
        val scaledW = scale * sourceW
        val scaledH = scale * sourceH
        val left = (targetW - scaledW) / 2f
        val top = (targetH - scaledH) / 2f
        val matrix = android.graphics.Matrix().apply {
            setScale(scale, scale)
            postTranslate(left, top)
        }
        // Keeps the source config when it is known and falls back to ARGB_8888 when config is
        // null.
        val scaledBitmap =
            this.config?.let { Bitmap.createBitmap(targetW, targetH, it) } ?: Bitmap.createBitmap(
                targetW,
                targetH,
                Bitmap.Config.ARGB_8888
            )
        val canvas = Canvas(scaledBitmap)
        canvas.drawBitmap(this, matrix, null)
        // The receiver is recycled after drawing, so callers must not touch it again; only the
        // returned bitmap stays valid.
        this.recycle()
        return scaledBitmap
    }

    /**
     * Matrix steps are post-concatenated, so they apply in written order: center on the canvas,
     * scale about the center, rotate about it, then two translations.
     */
    @JvmStatic
    fun drawTransformed(
        bitmap: Bitmap,
        canvas: Canvas,
        transform: NorviTraLayerTransformInfo
    ) {
        val canvasWidth = canvas.width
        val canvasHeight = canvas.height

        val centerX = canvasWidth / 2f
        val centerY = canvasHeight / 2f
        // The fit is by width only: a 500 px wide bitmap on a 1000 px canvas gets factor 2 before
        // the layer's own scale.
        val scaleFactorToFitCanvas = canvas.width / bitmap.width.toFloat()
        val matrix = Matrix().apply {
            postTranslate(
                centerX - (bitmap.width / 2f),
                centerY - (bitmap.height / 2f)
            )
            postScale(
                transform.scaleX * scaleFactorToFitCanvas,
                transform.scaleY * scaleFactorToFitCanvas,
                centerX,
                centerY
            )
            // A mirror on exactly one axis makes the sign product -1 and reverses the rotation
            // direction; a zero scale makes the product 0 and drops the rotation.
            postRotate(
                transform.rotation * sign(transform.scaleX) * sign(transform.scaleY),
                centerX,
                centerY
            )
            postTranslate(0f, (canvas.height / 2) - (bitmap.height * scaleFactorToFitCanvas / 2f))

            // The layer offsets are measured against imageWidth and are converted to canvas pixels
            // by this ratio.
            val transformRatio = canvasWidth / transform.imageWidth
            postTranslate(
                transform.translateX * transformRatio,
                transform.translateY * transformRatio
            )
        }
        canvas.drawBitmap(
            bitmap,
            matrix,
            null
        )
    }

    /**
     * Copies the bitmap, then DST_OUT erases it wherever the mask is opaque. The mask is read
     * through the same rectangle, so it is expected in the bitmap's coordinate space.
     */
    @JvmStatic
    fun maskOut(bitmap: Bitmap, maskBitmap: Bitmap): Bitmap? {
        return try {

            val destRect = Rect(0, 0, bitmap.width, bitmap.height)
            val newBitmap = Bitmap.createBitmap(
                destRect.width(),
                destRect.height(),
                Bitmap.Config.ARGB_8888
            )
            val c = Canvas(newBitmap)
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)
            c.drawBitmap(bitmap, destRect, destRect, paint)
            paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
            c.drawBitmap(maskBitmap, destRect, destRect, paint)
            newBitmap
        } catch (e: Exception) {
            null
        }
    }

    @JvmStatic
    fun maskInBounds(bitmap: Bitmap, maskBitmap: Bitmap, regionsToKeep: List<*>?): Bitmap? {
        // Uses the bounds ValueWriter.boundsOf gives for regionsToKeep, or the whole bitmap when
        // that is null. This line is outside the try, so failures here propagate to the caller.
        val destRect = ValueWriter.boundsOf(regionsToKeep) ?: Rect(0, 0, bitmap.width, bitmap.height)
        // The output starts at the origin with the crop's size, so both draws map destRect, in
        // source coordinates, onto this rect.
        val newRect = Rect(0, 0, destRect.width(), destRect.height())
        return try {

            val newBitmap = Bitmap.createBitmap(
                destRect.width(),
                destRect.height(),
                Bitmap.Config.ARGB_8888
            )
            val c = Canvas(newBitmap)
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)
            c.drawBitmap(bitmap, destRect, newRect, paint)
            // DST_IN keeps the copied pixels only where the mask, read from the same crop
            // rectangle, is opaque.
            paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
            c.drawBitmap(maskBitmap, destRect, newRect, paint)
            newBitmap
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Limits the longer side to toSize and never enlarges. For a 400x200 bitmap, a is 2: toSize
     * 100 gives 100x50, and toSize 1000 leaves it 400x200. Square bitmaps take the else branch and
     * limit the height.
     */
    @JvmStatic
    fun scaleToFitSide(bitmap: Bitmap, toSize: Int): Bitmap {
        val w: Int
        val h: Int
        val a = bitmap.width / bitmap.height.toFloat()
        if (a > 1) {
            w = min(bitmap.width, toSize)
            h = (w / a).toInt()
        } else {
            h = min(bitmap.height, toSize)
            w = (h * a).toInt()
        }
        return Bitmap.createScaledBitmap(bitmap, w, h, true)
    }
}
