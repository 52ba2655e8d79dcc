/*
 * Runs collectPickerState for the album whenever the activity is at least STARTED, cancelling it
 * below STARTED and restarting on return.
 */
package ixvelio.app.remove.screen.picker

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.dialog.binding.Album
import kotlinx.coroutines.launch

suspend fun repeatOnStartedFlow(activity: ImagePickerActivity, album: Album) {
    activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
        launch { collectPickerState(activity, album) }
    }
}
