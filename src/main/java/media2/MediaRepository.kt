/*
 * Turns MediaStore photos and videos into albums and paged MediaAsset lists. The AssetType picks
 * the photo provider or the video provider.
 */
package media2

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.map
import app.dialog.binding.Album
import app.remove.scan.ClockProvider
import app.remove.scan.FileProvider
import app.remove.scan.MediaSectionLoader
import app.remove.scan.VideoFolderLoader
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.coroutineScope

/** The device's photos and videos from MediaStore, as albums and paged assets. */
class MediaRepository(private val photos: ClockProvider, private val videos: FileProvider) {

    suspend fun getAlbums(type: AssetType): List<Album> = when (type) {
        // coroutineScope returns only once every child the loader launches in this scope has
        // finished.
        AssetType.PHOTO -> coroutineScope { MediaSectionLoader(photos).invoke(this) }
        AssetType.VIDEO -> VideoFolderLoader(videos).load()
    }

    fun getAssets(album: Album, type: AssetType): Flow<PagingData<MediaAsset>> = when (type) {
        // Photo pages come from a Pager of 60 items per page over the album's paging source. Each
        // row becomes a non-sample PHOTO asset, and a null id reads as 0.
        AssetType.PHOTO -> Pager(PagingConfig(60)) { photos.createPagingSource(album.id) }.flow
            .map { page -> page.map { MediaAsset(it.id ?: 0L, it.uri, it.displayName, it.folderName, it.dateTaken, MediaType.PHOTO, false) } }
        // Videos arrive already paged from the provider and are mapped the same way, as VIDEO
        // assets.
        AssetType.VIDEO -> videos.videos(album.id)
            .map { page -> page.map { MediaAsset(it.id ?: 0L, it.uri, it.displayName, it.folderName, it.dateTaken, MediaType.VIDEO, false) } }
    }
}
