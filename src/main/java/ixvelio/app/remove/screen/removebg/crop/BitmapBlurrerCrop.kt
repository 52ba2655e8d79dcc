package ixvelio.app.remove.screen.removebg.crop

import android.graphics.Bitmap
import android.graphics.Rect
import app.remove.scan.BitmapBlurrer
import java.io.File
import java.io.IOException

/** The part of bitmap inside rect; null when rect holds none of its pixels. */
fun BitmapBlurrer.processBitmap(bitmap: Bitmap, rect: Rect): Bitmap? {
    val part = Rect(rect)
    if (!part.intersect(0, 0, bitmap.width, bitmap.height) || part.isEmpty) return null
    return Bitmap.createBitmap(bitmap, part.left, part.top, part.width(), part.height())
}

/** Stores bitmap as the PNG file name in the app's files and gives back its path. */
fun BitmapBlurrer.saveEditBitmap(bitmap: Bitmap, name: String): String {
    val file = File(application.filesDir, "$name.png")
    file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    return file.absolutePath
}

/** As saveEditBitmap; null when there is no bitmap or writing fails. */
fun BitmapBlurrer.saveBitmap(bitmap: Bitmap?, name: String): String? =
    bitmap?.let { try { saveEditBitmap(it, name) } catch (e: IOException) { null } }
