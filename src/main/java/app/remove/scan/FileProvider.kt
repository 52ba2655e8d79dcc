/*
 * Pages the device's MediaStore videos. videos wraps a Pager of 20-item pages over the paging
 * source, whose loads call readVideos on the IO dispatcher. readVideos queries newest first and
 * builds a SnapImage for each row from the page's offset. Keys are row offsets.
 */
package app.remove.scan

import android.content.ContentUris
import android.content.Context
import android.provider.MediaStore
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.dialog.binding.SnapImage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext

/**
 * Reads the device's videos from MediaStore.
 */
class FileProvider(val context: Context) {

    /** The videos of one album (bucket name; "-1000L" is all videos), newest first, 20 a page. */
    fun videos(albumId: String): Flow<PagingData<SnapImage>> =
        Pager(PagingConfig(20)) { createPagingSource(albumId) }.flow

    fun createPagingSource(albumId: String): PagingSource<Int, SnapImage> = object : PagingSource<Int, SnapImage>() {
        override fun getRefreshKey(state: PagingState<Int, SnapImage>): Int? = null

        override suspend fun load(params: LoadParams<Int>): LoadResult<Int, SnapImage> {
            // Paging's first load asks for three pages by default, so PagingConfig(20) reads 60
            // rows from offset 0 and then gives a next key of 60.
            val offset = params.key ?: 0
            val videos = withContext(Dispatchers.IO) { readVideos(albumId, offset, params.loadSize) }
            return LoadResult.Page(
                videos,
                if (offset == 0) null else maxOf(0, offset - params.loadSize),
                if (videos.size < params.loadSize) null else offset + videos.size
            )
        }
    }

    fun readVideos(albumId: String, offset: Int, count: Int): List<SnapImage> {
        // Unlike readImages, an empty album name is matched here as a bucket name.
        val all = albumId == "-1000L"
        val cursor = context.contentResolver.query(
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
            projection,
            if (all) null else "${MediaStore.Video.Media.BUCKET_DISPLAY_NAME} = ?",
            if (all) null else arrayOf(albumId),
            "${MediaStore.Video.Media.DATE_ADDED} DESC"
        ) ?: return emptyList()
        return cursor.use {
            val videos = ArrayList<SnapImage>()
            if (it.moveToPosition(offset)) {
                do {
                    // getColumnIndexOrThrow throws when the column is not in the projection,
                    // rather than returning -1.
                    val id = it.getLong(it.getColumnIndexOrThrow(MediaStore.Video.Media._ID))
                    val uri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id)
                    // The date taken is always null for videos, and the bucket field takes the
                    // requested albumId, which is the literal "-1000L" when all videos are listed.
                    videos += SnapImage(uri, null, it.getString(it.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME)), id, albumId)
                } while (videos.size < count && it.moveToNext())
            }
            videos
        }
    }

    companion object {
        val projection = arrayOf(
            MediaStore.Video.Media._ID,
            MediaStore.Video.Media.DISPLAY_NAME,
            MediaStore.Video.Media.DURATION,
            MediaStore.Video.Media.BUCKET_DISPLAY_NAME
        )
    }
}
