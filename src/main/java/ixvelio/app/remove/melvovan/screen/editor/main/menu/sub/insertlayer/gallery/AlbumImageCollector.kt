/*
 * Collects the view model's paged images for one album and pushes each PagingData into the
 * fragment's image controller. It can be called directly or launched as a block that takes a
 * CoroutineScope.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.gallery

import app.dialog.binding.Album
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

internal class AlbumImageCollector(private val host: GalleryFragment, private val album: Album) : suspend (CoroutineScope) -> Unit {
    /** The form GalleryLaunchLambda builds, as a block to launch (the continuation is the launch's). */
    constructor(host: GalleryFragment, album: Album, continuation: Continuation<*>?) : this(host, album)

    override suspend fun invoke(scope: CoroutineScope) = collect()

    suspend fun collect() {
        // Suspends for as long as the flow emits, so callers run it in its own coroutine and stop
        // it by cancelling.
        host.getViewModel().albumImages(album.id).collect { pagingData ->
            host.imageController.submitData(pagingData)
        }
    }
}
