/*
 * Keeps the album's images collected while the simple picker is at least STARTED; it ends only
 * when albumSelection cancels its job or the activity is destroyed.
 */
package ixvelio.app.remove.screen.picker

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.dialog.binding.Album
import kotlinx.coroutines.launch

suspend fun repeatOnStartedUi(activity: SimpleImagePickerActivity, album: Album) {
    activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
        launch { collectAlbumState(activity, album) }
    }
}
