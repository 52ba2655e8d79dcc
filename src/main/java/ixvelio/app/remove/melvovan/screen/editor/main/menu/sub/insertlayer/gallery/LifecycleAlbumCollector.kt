/*
 * Collects an album's images only while the fragment is at least STARTED. repeatOnLifecycle starts
 * a fresh collector each time that state is reached and cancels it on stop.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.gallery

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch
import app.dialog.binding.Album

internal class LifecycleAlbumCollector(
    private val host: GalleryFragment,
    private val album: Album,
) {
    suspend fun collect() {
        host.repeatOnLifecycle(Lifecycle.State.STARTED) {
            launch { AlbumImageCollector(host, album).collect() }
        }
    }
}
