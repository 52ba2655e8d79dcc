/*
 * Holds the crop screen's immutable state, which cropProcessor replaces with copies. A static copy
 * lets Java callers choose each field with a bitmask.
 */
package ixvelio.app.remove.screen.removebg.crop

import android.graphics.Bitmap
import android.graphics.Rect
import app.error.ProgressLoadingState

/**
 * cropProcessor sets progressLoading while a crop runs and nulls it afterwards. The path fields
 * hold what saving each crop returned.
 */
data class CropUiModel(
    val ratios: List<Any> = emptyList(),
    val croppedBitmap: Bitmap? = null,
    val croppedMaskBitmap: Bitmap? = null,
    val cropRect: Rect? = null,
    val croppedBitmapPath: String? = null,
    val croppedMaskBitmapPath: String? = null,
    val progressLoading: ProgressLoadingState? = null
) {
    /**
     * The mask bits 1 to 64 follow field order. For example, mask 65 (1 + 64) keeps ratios and
     * progressLoading from state, while mask 0 takes all seven fields from the arguments.
     */
    companion object {
        /** The copy the Java callers make: a set bit of [mask] keeps that field of [state]. */
        @JvmStatic
        fun copy(
            state: CropUiModel,
            ratios: List<out Any>,
            croppedBitmap: Bitmap?,
            croppedMaskBitmap: Bitmap?,
            cropRect: Rect?,
            croppedBitmapPath: String?,
            croppedMaskBitmapPath: String?,
            progressLoading: ProgressLoadingState?,
            mask: Int,
        ): CropUiModel = state.copy(
            ratios = if (mask and 1 != 0) state.ratios else ratios,
            croppedBitmap = if (mask and 2 != 0) state.croppedBitmap else croppedBitmap,
            croppedMaskBitmap = if (mask and 4 != 0) state.croppedMaskBitmap else croppedMaskBitmap,
            cropRect = if (mask and 8 != 0) state.cropRect else cropRect,
            croppedBitmapPath = if (mask and 16 != 0) state.croppedBitmapPath else croppedBitmapPath,
            croppedMaskBitmapPath = if (mask and 32 != 0) state.croppedMaskBitmapPath else croppedMaskBitmapPath,
            progressLoading = if (mask and 64 != 0) state.progressLoading else progressLoading,
        )
    }
}
