package app.eraser.ui

import android.graphics.Bitmap

/**
 * Defaults to no images and no pending saved-image message.
 */
data class UiState(
    val beforeImage: Bitmap? = null,
    val afterImage: Bitmap? = null,
    val showSavedMessage: Boolean = false
)
