/*
 * Holds the saved image Uri, the save result and the photo request, each null until set.
 */
package ixvelio.app.remove.screen.profilephoto

import android.net.Uri
import ixvelio.app.remove.data.SaveImageResult

data class SaveGalleryUiModel(
    val imageUri: Uri? = null, val saveImageResult: SaveImageResult? = null,
    val photoInfo:ProfilePhotoSaveRequest?=null
)
