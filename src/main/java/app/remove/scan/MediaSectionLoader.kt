/*
 * Builds the image picker's album list from MediaStore: it queries external images, newest first
 * and excluding the TIFF MIME type, turns each row into an image through ClockProvider.readImage,
 * and groups them by folder name into albums ordered case-insensitively. An extra album covering
 * every grouped image is appended last. On API 29 and above, rows whose size is 0 are left out as
 * well.
 */
package app.remove.scan

import android.os.Build
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import kotlinx.coroutines.CoroutineScope
import app.dialog.binding.Album
import ixvelio.app.remove.R

class MediaSectionLoader(private val repository: ClockProvider) : suspend (CoroutineScope) -> List<Album> {
    override suspend fun invoke(scope: CoroutineScope): List<Album> {
        var groupedAlbums: List<Album> = emptyList()
        val resolver = repository.context
        // Both branches exclude the same MIME type; only the newer one adds the "_size > 0"
        // condition.
        val cursor = if (Build.VERSION.SDK_INT >= 29) {
            val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension("tiff") ?: ""
            resolver.contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                ClockProvider.PROJECTION,
                "_size > 0 AND mime_type != ?",
                arrayOf(mimeType),
                "date_added DESC",
                null
            )
        } else {
            val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension("tiff") ?: ""
            resolver.contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                ClockProvider.PROJECTION,
                "mime_type != ?",
                arrayOf(mimeType),
                "date_added DESC",
                null
            )
        }
        // Rows for which readImage returns null are skipped; groupBy keeps the newest-first order
        // inside each group, so each album's cover is its newest image.
        cursor?.use { c ->
            // One album per bucket name, sorted by the bucket name
            groupedAlbums = generateSequence { if (cursor.moveToNext()) c else null }
                .mapNotNull { repository.readImage(it) }
                .toList()
                .groupBy { it.folderName.orEmpty() }
                .toSortedMap(compareBy<String> { it.lowercase() })
                .map { (bucketName, images) ->
                    Album(
                        bucketName,
                        bucketName.ifEmpty { resolver.getString(R.string.image_picker_section_storage) },
                        images.firstOrNull()?.uri,
                        images.size
                    )
                }
                .toList()
        }
        // With a null cursor the list stays empty, and only the all-photos entry remains, with a
        // null cover and a count of 0.
        val allPhotosLabel = resolver.getString(R.string.image_picker_section_all_photos)
        val groups = groupedAlbums
        // The cover comes from the first album in name order, not from the newest image overall;
        // e.g. "Camera" (5) and "Downloads" (3) give a count of 8 with Camera's cover.
        val sectionUri = groups.firstOrNull()?.coverUri
        val totalCount = groups.sumOf { it.count }
        val sections = groups + listOf(Album("-1000L", allPhotosLabel, sectionUri, totalCount))

        return sections
    }
}
