package android.support.v4.media.session

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.Size
import android.util.Base64
import java.io.ByteArrayOutputStream

/** Member of a merged facade of the app: the mask of a detected object. */
object a_2 {
    /**
     * The mask of the object in box as a Base64 PNG the bitmap's size: white inside the box, black
     * elsewhere.
     */
    @JvmStatic
    fun r(bitmap: Bitmap, context: Context, box: RectF): String {
        val mask = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(mask)
        canvas.drawColor(Color.BLACK)
        canvas.drawRect(box, Paint().apply { color = Color.WHITE })
        val out = ByteArrayOutputStream()
        mask.compress(Bitmap.CompressFormat.PNG, 100, out)
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP)
    }

    /**
     * The size of the given width to height ratio that covers width by height, e.g. ratio 2 over
     * 100 by 100 gives 200 by 100.
     */
    @JvmStatic
    fun K(ratio: Float, width: Int, height: Int): Size =
        if (width / height.toFloat() > ratio) Size(width, Math.round(width / ratio))
        else Size(Math.round(height * ratio), height)

    /**
     * The size of the given width to height ratio that fits inside width by height, e.g. ratio 2
     * in 100 by 100 gives 100 by 50.
     */
    @JvmStatic
    fun J(ratio: Float, width: Int, height: Int): Size =
        if (width / height.toFloat() > ratio) Size(Math.round(height * ratio), height)
        else Size(width, Math.round(width / ratio))
}
