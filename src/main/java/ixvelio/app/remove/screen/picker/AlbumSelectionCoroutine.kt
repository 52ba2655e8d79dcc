/*
 * Applies one picker UI state by giving the album list and selected album to the two controllers,
 * setting the title, and restarting image loading for the selected album after cancelling the
 * previous loading job.
 */
package ixvelio.app.remove.screen.picker

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

suspend fun albumSelection(activity: SimpleImagePickerActivity, album: ImagePickerUiModel) {
    activity.albumPickerController.albums = album.allAlbums
    val selected = album.selectedAlbum
    activity.imagePickerController.album = selected
    val binding = activity.binding!!
    // With no selected album the title is blank.
    binding.titleText.text = selected?.name ?: ""
    if (selected != null) {
        // Stop loading the previously selected album before starting the new one.
        val job = activity.mediaRepository
        if (job != null && job.isActive) {
            activity.mediaRepository?.cancel()
        }
        // The job is kept for the next selection to cancel; when no album is selected, the old job
        // keeps running.
        activity.mediaRepository = activity.lifecycleScope.launch { repeatOnStartedUi(activity, selected) }
    }
}
