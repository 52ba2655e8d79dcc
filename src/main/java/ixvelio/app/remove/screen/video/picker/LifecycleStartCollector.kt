/*
 * Starts a VideoPickerAlbumLoader for the album each time the activity reaches STARTED and cancels
 * it when the activity stops; the call suspends until the activity is destroyed.
 */
package ixvelio.app.remove.screen.video.picker

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import app.dialog.binding.Album

class LifecycleStartCollector(
    private val activity: VideoPickerActivity,
    private val album: Album,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.repeatOnLifecycle(Lifecycle.State.STARTED, VideoPickerAlbumLoader(activity, album, null) as suspend CoroutineScope.() -> Unit)
    }
}
