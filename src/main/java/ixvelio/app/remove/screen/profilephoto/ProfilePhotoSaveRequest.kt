package ixvelio.app.remove.screen.profilephoto

import ixvelio.app.remove.data.ProfilePhotoConfig

/**
 * What the export needs: the backdrop colour ("#RRGGBB"), the ID size and the edge the photo sits on.
 */
data class ProfilePhotoSaveRequest(
    val color: String,
    val ratio: ProfilePhotoConfig.ProfilePhotoRatio,
    val position: PhotoBarPosition,
)

enum class PhotoBarPosition { TOP, BOTTOM }
