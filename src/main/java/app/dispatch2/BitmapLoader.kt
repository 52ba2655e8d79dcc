package app.dispatch2

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import java.io.IOException

/**
 * Decodes an image the backend returns as base64 text.
 */
object BitmapLoader {
    fun load(context: Context, data: String): Bitmap {
        val bytes = Base64.decode(data, Base64.DEFAULT)
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.size) ?: throw IOException("Not an image")
    }
}
