/*
 * Pages the device's MediaStore images for the picker. The paging source asks readImages for one
 * slice per load on the IO dispatcher. readImages queries newest first and walks the cursor from
 * the page's offset, and readImage turns each row into a SnapImage. Keys are row offsets, so
 * paging keeps no state beyond the key.
 */
package app.remove.scan

import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.provider.MediaStore
import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.dialog.binding.SnapImage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Reads the device's images from MediaStore.
 */
class ClockProvider(val context: Context) {

    /**
     * Turns the cursor's current row into an image; a row without an id gives null.
     */
    fun readImage(cursor: Cursor): SnapImage? {
        val idIndex = cursor.getColumnIndex(MediaStore.Images.Media._ID)
        // The index is negative when the projection lacks _ID; such rows, and rows whose id is
        // null, are skipped by readImages.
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

    /**
     * The images of one album (bucket name; "-1000L" is all images), newest first, in pages whose
     * key is the offset.
     */
    fun createPagingSource(albumId: String): PagingSource<Int, SnapImage> = object : PagingSource<Int, SnapImage>() {
        // A refresh gets a null key, so it restarts from offset 0.
        override fun getRefreshKey(state: PagingState<Int, SnapImage>): Int? = null

        override suspend fun load(params: LoadParams<Int>): LoadResult<Int, SnapImage> {
            val offset = params.key ?: 0
            val images = withContext(Dispatchers.IO) { readImages(albumId, offset, params.loadSize) }
            // Worked case: at offset 40 with loadSize 20, reading 20 images gives a previous key
            // of 20 and a next key of 60; a short page, with fewer images than asked, ends the
            // list with a null next key.
            return LoadResult.Page(
                images,
                if (offset == 0) null else maxOf(0, offset - params.loadSize),
                if (images.size < params.loadSize) null else offset + images.size
            )
        }
    }

    fun readImages(albumId: String, offset: Int, count: Int): List<SnapImage> {
        // An empty album name also selects all images.
        val all = albumId == "-1000L" || albumId.isEmpty()
        val cursor = context.contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            PROJECTION,
            if (all) null else "${MediaStore.Images.Media.BUCKET_DISPLAY_NAME} = ?",
            if (all) null else arrayOf(albumId),
            "${MediaStore.Images.Media.DATE_ADDED} DESC"
        ) ?: return emptyList()
        return cursor.use {
            val images = ArrayList<SnapImage>()
            // moveToPosition fails when offset is past the last row, which gives an empty page.
            if (it.moveToPosition(offset)) {
                do {
                    // Skipped rows don't count toward count; the loop stops at count images or at
                    // the cursor's end.
                    readImage(it)?.let(images::add)
                } while (images.size < count && it.moveToNext())
            }
            images
        }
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
