package ixvelio.app.remove.screen.removebg.crop

import android.graphics.Bitmap
import android.graphics.Rect
import app.error.ProgressLoadingState

/**
 * State of the crop screen; every field defaults to empty or null, so a fresh instance shows no
 * crop and no progress.
 */
data class CropUiModel(
    val ratios: List<Any> = emptyList(),
    val croppedBitmap: Bitmap? = null,
    val croppedMaskBitmap: Bitmap? = null,
    val cropRect: Rect? = null,
    val croppedBitmapPath: String? = null,
    val croppedMaskBitmapPath: String? = null,
    val progressLoading: ProgressLoadingState? = null
)
