package ixvelio.app.remove.screen.blurbg

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.net.Uri
import android.util.AttributeSet
import android.view.View

/**
 * The blur background preview: the photo, and over it, while a blur is selected, the blurred
 * background and the subject cut-out, all fitted to the view's centre.
 */
class BlurBgView(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private var original: Bitmap? = null
    private var blurBg: Bitmap? = null
    private var objectImage: Bitmap? = null
    private var filter: Float? = null
    private val paint = Paint(Paint.FILTER_BITMAP_FLAG)

    /** The photo as it was, shown alone while no blur is selected. */
    fun setOriginalImage(uri: Uri) {
        original = runCatching { context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) } }.getOrNull()
        invalidate()
    }

    /** The selected blur's radius, or null for none (then only the photo is drawn). */
    fun setFilter(filter: Float?) {
        this.filter = filter
        invalidate()
    }

    fun setObjectImage(bitmap: Bitmap) {
        objectImage = bitmap
        invalidate()
    }

    fun setBlurBgImage(bitmap: Bitmap) {
        blurBg = bitmap
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val photo = original ?: blurBg ?: return
        val matrix = Matrix().apply {
            setRectToRect(RectF(0f, 0f, photo.width.toFloat(), photo.height.toFloat()), RectF(0f, 0f, width.toFloat(), height.toFloat()), Matrix.ScaleToFit.CENTER)
        }
        original?.let { canvas.drawBitmap(it, matrix, paint) }
        if (filter == null) return
        for (layer in listOfNotNull(blurBg, objectImage)) {
            // Each layer has the photo's size; a layer of another size is scaled onto it.
            val layerMatrix = Matrix(matrix).apply { preScale(photo.width / layer.width.toFloat(), photo.height / layer.height.toFloat()) }
            canvas.drawBitmap(layer, layerMatrix, paint)
        }
    }
}
