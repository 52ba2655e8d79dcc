/*
 * Queries MediaStore for videos, newest first, turns each row into a VideoItem, and groups them by
 * bucketId into Album entries sorted case-insensitively, then appends one album covering all of
 * them. Rows that VideoItem.fromCursor maps to null are dropped.
 */
package app.remove.scan

import android.os.Build
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import app.dialog.binding.Album
import model.VideoItem
import ixvelio.app.remove.R

class VideoFolderLoader(
    private val source: FileProvider,
) {

    suspend fun load(): List<Album> {
        val context = source.context

        val tiffMime = MimeTypeMap.getSingleton().getMimeTypeFromExtension("tiff") ?: ""

        // Only from Android Q on are zero-size rows excluded; both branches exclude the tiff MIME
        // type.
        val cursor = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            context.contentResolver.query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, FileProvider.projection,
                "${MediaStore.Video.Media.SIZE} > 0 AND ${MediaStore.Video.Media.MIME_TYPE} != ?",
                arrayOf(tiffMime), MediaStore.Video.Media.DATE_ADDED + " DESC", null,
            )
        } else {
            context.contentResolver.query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, FileProvider.projection,
                "${MediaStore.Video.Media.MIME_TYPE} != ?",
                arrayOf(tiffMime), MediaStore.Video.Media.DATE_ADDED + " DESC", null,
            )
        }

        // use closes the cursor; a null cursor yields an empty album list.
        val albums = cursor?.use { cursor ->
            val items = generateSequence { if (cursor.moveToNext()) cursor else null }
                .map { VideoItem.fromCursor(it) }
                .filterNotNull()
                .toList()
            // groupBy keeps query order, so each album's first item, used as cover, is its newest
            // video; lowercased keys put "apps" before "Camera".
            items.groupBy { it.bucketId }
                .toSortedMap(compareBy<String> { it.lowercase() })
                .map { (bucketId, list) ->
                    Album(
                        id = bucketId,
                        name = bucketId.ifEmpty {
                            context.getString(R.string.image_picker_section_storage)
                        },
                        coverUri = list.firstOrNull()?.uri,
                        count = list.size,
                    )
                }
        }.orEmpty()

        // Cover comes from the alphabetically first album; count is the sum, so albums of 3 and 5
        // give 8.
        val allAlbum = Album(
            id = "-1000L",
            name = context.getString(R.string.video_picker_section_all),
            coverUri = albums.firstOrNull()?.coverUri,
            count = albums.sumOf { it.count },
        )

        return albums + allAlbum
    }
}
