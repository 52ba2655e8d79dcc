package app.media

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.MediaStore

/**
 * The file path behind uri: the path of a file uri, the data column of a media store uri, or null
 * when there is none.
 */
fun getPathFromUri(context: Context, uri: Uri?): String? {
    if (uri == null) return null
    if (uri.scheme == null || uri.scheme == ContentResolver.SCHEME_FILE) return uri.path
    return try {
        context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use { cursor ->
            val column = cursor.getColumnIndex(MediaStore.MediaColumns.DATA)
            if (column != -1 && cursor.moveToFirst()) cursor.getString(column) else null
        }
    } catch (e: IllegalArgumentException) {
        null
    } catch (e: SecurityException) {
        null
    }
}
