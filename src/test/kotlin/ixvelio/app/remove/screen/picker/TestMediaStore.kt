package ixvelio.app.remove.screen.picker

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Environment
import android.os.ParcelFileDescriptor
import java.io.File
import android.provider.MediaStore
import org.robolectric.Robolectric

/**
 * Test side MediaStore: Robolectric has no media provider, so tests register this one under the
 * "media" authority and insert the images and videos the pickers should find. An app's own insert
 * is kept as MediaStore keeps it: its file under the relative path in external storage, its album
 * the path's folder, hidden while pending, its size read from the file once written.
 */
class TestMediaStore : ContentProvider() {
    private lateinit var db: SQLiteDatabase

    override fun onCreate(): Boolean {
        db = SQLiteDatabase.create(null)
        for (table in listOf("images", "video")) {
            db.execSQL(
                "CREATE TABLE $table (_id INTEGER PRIMARY KEY AUTOINCREMENT, _display_name TEXT, " +
                    "datetaken INTEGER, date_added INTEGER, bucket_id TEXT, bucket_display_name TEXT, " +
                    "_size INTEGER, mime_type TEXT, duration INTEGER, width INTEGER, height INTEGER, _data TEXT, " +
                    "title TEXT, relative_path TEXT, is_pending INTEGER DEFAULT 0)"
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
            // The scanner's part: a written file that is no longer pending gets its size.
            db.query(table(uri), arrayOf("_id", "_data"), "_size IS NULL AND is_pending = 0", null, null, null, null).use { c ->
                while (c.moveToNext()) db.execSQL("UPDATE ${table(uri)} SET _size = ? WHERE _id = ?", arrayOf(File(c.getString(1)).length(), c.getLong(0)))
            }
            db.query(table(uri), projection, selection?.let { "($it) AND is_pending = 0" } ?: "is_pending = 0", selectionArgs, null, null, sortOrder)
        }
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        val row = ContentValues().apply { values?.let { putAll(it) } }
        val path = row.getAsString(MediaStore.MediaColumns.RELATIVE_PATH)
        if (path != null && !row.containsKey(MediaStore.MediaColumns.DATA)) {
            val folder = path.trimEnd('/').substringAfterLast('/')
            row.put(MediaStore.MediaColumns.DATA, File(Environment.getExternalStorageDirectory(), path + "/" + row.getAsString(MediaStore.MediaColumns.DISPLAY_NAME)).absolutePath)
            row.put(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, folder)
            row.put(MediaStore.MediaColumns.BUCKET_ID, folder)
        }
        return ContentUris.withAppendedId(uri, db.insert(table(uri), null, row))
    }

    /** Opens the file a row names in _data, so a picked image can be read and a saved one written. */
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor? {
        val id = uri.lastPathSegment?.toLongOrNull() ?: return null
        db.query(table(uri), arrayOf("_data"), "_id = ?", arrayOf(id.toString()), null, null, null).use { c ->
            if (!c.moveToFirst() || c.isNull(0)) return null
            val file = File(c.getString(0)).apply { parentFile?.mkdirs() }
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode))
        }
    }

    /** A row's mime_type, so ContentResolver.loadThumbnail can open it as an image. */
    override fun getType(uri: Uri): String? {
        val id = uri.lastPathSegment?.toLongOrNull() ?: return null
        db.query(table(uri), arrayOf("mime_type"), "_id = ?", arrayOf(id.toString()), null, null, null).use { c ->
            return if (c.moveToFirst()) c.getString(0) else null
        }
    }
    /** An item's uri names its row; a collection's uri the rows of the selection. */
    private fun rows(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Pair<String?, Array<out String>?> =
        uri.lastPathSegment?.toLongOrNull()?.let { "_id = ?" to arrayOf(it.toString()) } ?: (selection to selectionArgs)

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int =
        rows(uri, selection, selectionArgs).let { (where, args) -> db.delete(table(uri), where, args) }
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int =
        rows(uri, selection, selectionArgs).let { (where, args) -> db.update(table(uri), values, where, args) }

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
