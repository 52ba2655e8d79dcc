package model

import android.content.ContentUris
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore

/**
 * A video row from MediaStore: its id, content uri and the folder (bucket) it sits in.
 */
data class VideoItem(
    val id: Long,
    val uri: Uri,
    val bucketId: String
) {
    companion object {
        /**
         * Maps the cursor's current row; a row without an id gives null. A missing bucket reads as "".
         */
        fun fromCursor(cursor: Cursor): VideoItem? {
            val idIndex = cursor.getColumnIndex(MediaStore.Video.Media._ID)
            if (idIndex < 0 || cursor.isNull(idIndex)) return null
            val id = cursor.getLong(idIndex)
            val bucket = cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME)
                .takeIf { it >= 0 }?.let { cursor.getString(it) }
            return VideoItem(id, ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id), bucket.orEmpty())
        }
    }
}
