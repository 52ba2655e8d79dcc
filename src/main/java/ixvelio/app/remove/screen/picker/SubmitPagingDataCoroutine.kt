/*
 * Empties the image list by submitting empty PagingData to imagePickerController.
 */
package ixvelio.app.remove.screen.picker

import androidx.paging.PagingData

@Suppress("NAME_SHADOWING")
suspend fun submitPagingData(activity: SimpleImagePickerActivity) {
    activity.imagePickerController.submitData(PagingData.empty())
}
