package app.common

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import java.net.URL

/** Decodes the image at [uri]: http(s) addresses are downloaded, others read through the content resolver; null when unreadable. */
fun Context.loadBitmap(uri: Uri): Bitmap? =
    if (uri.scheme == "http" || uri.scheme == "https") {
        URL(uri.toString()).openStream().use { BitmapFactory.decodeStream(it) }
    } else {
        contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
    }
