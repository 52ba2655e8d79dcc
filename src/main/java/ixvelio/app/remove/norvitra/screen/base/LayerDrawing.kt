package ixvelio.app.remove.norvitra.screen.base

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import kotlin.math.sign

/**
 * Draws the bitmap fitted to the canvas width and centred, then moved as the layer was moved on
 * the preview (the rule of BitmapUtils.drawTransformed).
 */
fun Bitmap.drawTransformed(canvas: Canvas, transform: NorviTraLayerTransformInfo) {
    val bitmap = this
    val centerX = canvas.width / 2f
    val centerY = canvas.height / 2f
    val scaleFactorToFitCanvas = canvas.width / bitmap.width.toFloat()
    val matrix = Matrix().apply {
        postTranslate(centerX - (bitmap.width / 2f), centerY - (bitmap.height / 2f))
        postScale(transform.scaleX * scaleFactorToFitCanvas, transform.scaleY * scaleFactorToFitCanvas, centerX, centerY)
        postRotate(transform.rotation * sign(transform.scaleX) * sign(transform.scaleY), centerX, centerY)
        postTranslate(0f, (canvas.height / 2) - (bitmap.height * scaleFactorToFitCanvas / 2f))
        val transformRatio = canvas.width / transform.imageWidth
        postTranslate(transform.translateX * transformRatio, transform.translateY * transformRatio)
    }
    canvas.drawBitmap(bitmap, matrix, null)
}
