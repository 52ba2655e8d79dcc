/*
 * Immutable snapshot of the editor state: file paths, image and mask bitmaps, crop, progress,
 * reset and crop flags, and the box and label from the backend. Changes are made with copy().
 */
package app.removebg.viewmodel

import android.graphics.Bitmap
import android.graphics.Rect
import app.error.ProgressLoadingState

data class SharedUiModel(
    val originalBitmapFilePath: String? = null,
    val originalMaskBitmapFilePath: String? = null,
    private val editingBitmap: Bitmap? = null,
    val editingMaskBitmap: Bitmap? = null,

    val cropRect: Rect? = null,
    val editingBitmapPath: String? = null,
    val editingMaskBitmapPath: String? = null,

    val progressLoading: ProgressLoadingState? = null,
    val shouldReset: Boolean = false,
    val shouldHandleCrop: Boolean = false,

    val originalRect: List<Int>? = null,
    val originalLabel: String? = null,
) {
    /**
     * editingBitmap is private, so reads go through this getter.
     */
    fun getEditingBitmap(): Bitmap? = editingBitmap
}
