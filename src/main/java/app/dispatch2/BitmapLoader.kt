/*
 * Every entry point ends in load(base64), which Base64-decodes the text and decodes the bytes as
 * an image. The overloads that take a Context pass only the string on.
 */
package app.dispatch2

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64

/**
 * Decodes the Base64 images the backend returns in its JSON answers.
 */
object BitmapLoader {
    @JvmStatic
    fun load(base64: String): Bitmap {
        // Base64.decode throws IllegalArgumentException on malformed Base64. Bytes that decode but
        // form no image make decodeByteArray return null, which is turned into the same exception
        // type.
        val bytes = Base64.decode(base64, Base64.DEFAULT)
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
            ?: throw IllegalArgumentException("not an image")
    }

    @JvmStatic
    fun load(context: Context, data: String): Bitmap = load(data)

    @JvmStatic
    fun loadBitmap(base64: String): Bitmap = load(base64)

    @JvmStatic
    fun decode(base64: String): Bitmap = load(base64)

    @JvmStatic
    fun decodeBitmap(base64: String): Bitmap = load(base64)

    @JvmStatic
    fun decodeBitmap(context: Context, base64: String): Bitmap = load(base64)
}
