/*
 * Collects the images for the given album id from the view model into an ActivityFlowCollector for
 * the simple picker, built with the argument 6.
 */
package ixvelio.app.remove.screen.picker

import collectors.ActivityFlowCollector
import app.dialog.binding.Album

@Suppress("NAME_SHADOWING")
suspend fun collectAlbumState(activity: SimpleImagePickerActivity, album: Album) {
    activity.viewModel.getImages(album.id).collect(ActivityFlowCollector(activity, 6))
}
