package ixvelio.app.remove.screen.profilephoto

import android.net.Uri

/**
 * The cut-out photo shown on the card and its width-to-height ratio (null until known).
 */
data class ProfilePhotoState(
    val imageUri: Uri? = null,
    val aspectRatio: Float? = null,
)
