package util

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import media.loadVideoThumbnail

/** The video's first frame, decoded off the main thread; null when there is none. */
suspend fun Context.loadVideoFrame(uri: Uri): Bitmap? = withContext(Dispatchers.IO) { loadVideoThumbnail(this@loadVideoFrame, uri) }
