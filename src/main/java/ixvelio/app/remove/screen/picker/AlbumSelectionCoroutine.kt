package ixvelio.app.remove.screen.picker

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

suspend fun albumSelection(activity: SimpleImagePickerActivity, album: ImagePickerUiModel) {
    activity.albumPickerController.setAlbums(album.albums)
    val selected = album.selectedAlbum
    activity.imagePickerController.setAlbum(selected)
    val binding = activity.binding!!
    // A null selection shows an empty album name.
    binding.tvAlbumName.text = selected?.name ?: ""
    if (selected != null) {
        // Stop loading the previously selected album before starting the new one.
        val job = activity.albumJob
        // A finished job needs no cancel; with no selection the current loading is kept.
        if (job != null && job.isActive) {
            activity.albumJob?.cancel()
        }
        activity.lifecycleScope.launch { repeatOnStartedUi(activity, selected) }
    }
}
