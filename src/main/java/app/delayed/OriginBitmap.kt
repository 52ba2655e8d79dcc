package app.delayed

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever

/**
 * Written from its caller (app/remove/enhance/OriginBitmapLoader.kt): the first frame of a video
 * task's original video, or null when the file can't be read.
 */
fun decodeOriginBitmap(path: String): Bitmap? = try {
    val retriever = MediaMetadataRetriever()
    try {
        retriever.setDataSource(path)
        retriever.frameAtTime
    } finally {
        retriever.release()
    }
} catch (e: Exception) {
    null
}
