package app.remove.scan

import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.provider.MediaStore
import app.dialog.binding.SnapImage

/**
 * Reads the device's images from MediaStore.
 */
class ClockProvider(val context: Context) {

    /**
     * Turns the cursor's current row into an image; a row without an id gives null.
     */
    fun readImage(cursor: Cursor): SnapImage? {
        val idIndex = cursor.getColumnIndex(MediaStore.Images.Media._ID)
        if (idIndex < 0 || cursor.isNull(idIndex)) return null
        val id = cursor.getLong(idIndex)
        return SnapImage(
            ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id),
            cursor.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN).takeIf { it >= 0 && !cursor.isNull(it) }?.let { cursor.getLong(it) },
            cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME).takeIf { it >= 0 }?.let { cursor.getString(it) },
            id,
            cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME).takeIf { it >= 0 }?.let { cursor.getString(it) }
        )
    }

    companion object {
        val PROJECTION = arrayOf(
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DATE_TAKEN,
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME
        )
    }
}
