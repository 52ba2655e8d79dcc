/*
 * Collects the images for the given album id from the view model into an ActivityFlowCollector for
 * ImagePickerActivity, built with the argument 5.
 */
package ixvelio.app.remove.screen.picker

import collectors.ActivityFlowCollector
import app.dialog.binding.Album

@Suppress("NAME_SHADOWING")
suspend fun collectPickerState(activity: ImagePickerActivity, album: Album) {
    activity.viewModel.getImages(album.id).collect(ActivityFlowCollector(activity, 5))
}
