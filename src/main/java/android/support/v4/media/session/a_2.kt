package android.support.v4.media.session

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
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
}
