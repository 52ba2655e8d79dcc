package ixvelio.app.remove.screen.picker

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.ParcelFileDescriptor
import java.io.File
import android.provider.MediaStore
import org.robolectric.Robolectric

/**
 * Test side MediaStore: Robolectric has no media provider, so tests register this one under the
 * "media" authority and insert the images and videos the pickers should find.
 */
class TestMediaStore : ContentProvider() {
    private lateinit var db: SQLiteDatabase

    override fun onCreate(): Boolean {
        db = SQLiteDatabase.create(null)
        for (table in listOf("images", "video")) {
            db.execSQL(
                "CREATE TABLE $table (_id INTEGER PRIMARY KEY AUTOINCREMENT, _display_name TEXT, " +
                    "datetaken INTEGER, date_added INTEGER, bucket_id TEXT, bucket_display_name TEXT, " +
                    "_size INTEGER, mime_type TEXT, duration INTEGER, width INTEGER, height INTEGER, _data TEXT)"
            )
        }
        return true
    }

    private fun table(uri: Uri) = if (uri.pathSegments.contains("video")) "video" else "images"

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor {
        val id = uri.lastPathSegment?.toLongOrNull()
        return if (id != null) {
            db.query(table(uri), projection, "_id = ?", arrayOf(id.toString()), null, null, null)
        } else {
            db.query(table(uri), projection, selection, selectionArgs, null, null, sortOrder)
        }
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri =
        ContentUris.withAppendedId(uri, db.insert(table(uri), null, values))

    /** Opens the file a row names in _data, so a picked image can be read. */
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor? {
        val id = uri.lastPathSegment?.toLongOrNull() ?: return null
        db.query(table(uri), arrayOf("_data"), "_id = ?", arrayOf(id.toString()), null, null, null).use { c ->
            if (!c.moveToFirst() || c.isNull(0)) return null
            return ParcelFileDescriptor.open(File(c.getString(0)), ParcelFileDescriptor.MODE_READ_ONLY)
        }
    }

    /** A row's mime_type, so ContentResolver.loadThumbnail can open it as an image. */
    override fun getType(uri: Uri): String? {
        val id = uri.lastPathSegment?.toLongOrNull() ?: return null
        db.query(table(uri), arrayOf("mime_type"), "_id = ?", arrayOf(id.toString()), null, null, null).use { c ->
            return if (c.moveToFirst()) c.getString(0) else null
        }
    }
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int =
        db.delete(table(uri), selection, selectionArgs)
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int =
        db.update(table(uri), values, selection, selectionArgs)

    companion object {
        fun install(): TestMediaStore = Robolectric.buildContentProvider(TestMediaStore::class.java).create(MediaStore.AUTHORITY).get()

        fun image(name: String, bucket: String, dateAdded: Long) = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, name)
            put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, bucket)
            put(MediaStore.Images.Media.BUCKET_ID, bucket)
            put(MediaStore.Images.Media.DATE_ADDED, dateAdded)
            put(MediaStore.Images.Media.SIZE, 1024)
            put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
        }

        fun video(name: String, bucket: String) = ContentValues().apply {
            put(MediaStore.Video.Media.DISPLAY_NAME, name)
            put(MediaStore.Video.Media.BUCKET_DISPLAY_NAME, bucket)
            put(MediaStore.Video.Media.BUCKET_ID, bucket)
            put(MediaStore.Video.Media.DATE_ADDED, 1L)
            put(MediaStore.Video.Media.SIZE, 100L)
            put(MediaStore.Video.Media.MIME_TYPE, "video/mp4")
        }
    }
}
