package util

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode

/**
 * The filtered image cut to the shape of [source]: the GPU filter drops transparency, so the
 * source's alpha is put back (DST_IN). [paint] is used for the filtered image when given.
 */
fun Bitmap.combineBitmaps(source: Bitmap, paint: Paint?): Bitmap {
    val result = Bitmap.createBitmap(source.width, source.height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(result)
    canvas.drawBitmap(this, null, android.graphics.Rect(0, 0, source.width, source.height), paint ?: Paint(Paint.ANTI_ALIAS_FLAG))
    val maskPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN) }
    canvas.drawBitmap(source, 0f, 0f, maskPaint)
    return result
}
