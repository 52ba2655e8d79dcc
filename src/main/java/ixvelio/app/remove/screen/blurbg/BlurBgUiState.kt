/*
 * Holds everything the blur screen renders in one immutable value: the filter list, thumbnails
 * keyed by filter type, the two bitmap layers, the chosen filter, and the loading, undo and redo
 * flags.
 */
package ixvelio.app.remove.screen.blurbg

import android.graphics.Bitmap
import android.net.Uri
import filter.FilterItem

data class BlurBgUiState(
    val blurFilters: List<FilterItem> = emptyList(),
    val thumbnails: Map<String, Uri> = emptyMap(),
    val backgroundBitmap: Bitmap? = null,
    val objectBitmap: Bitmap? = null,
    val isLoading: Boolean = false,
    val selectedFilter: FilterItem? = null,
    val canUndo: Boolean = false,
    val canRedo: Boolean = false,
) {
    /**
     * A clear bit takes the passed argument instead, and blurFilters and thumbnails are then
     * asserted non-null, so a null throws. For example, mask 239 (every bit but 16) copies the
     * state and changes only isLoading.
     */
    companion object {
        /** copy with defaults for the Java coroutine frames: a set bit of mask keeps that field (bit 0 = blurFilters). */
        @JvmStatic
        @JvmName("copy\$default")
        fun copyDefault(state: BlurBgUiState, blurFilters: List<FilterItem>?, thumbnails: Map<String, Uri>?, backgroundBitmap: Bitmap?, objectBitmap: Bitmap?, isLoading: Boolean, selectedFilter: FilterItem?, canUndo: Boolean, canRedo: Boolean, mask: Int): BlurBgUiState =
            state.copy(
                if (mask and 1 != 0) state.blurFilters else blurFilters!!,
                if (mask and 2 != 0) state.thumbnails else thumbnails!!,
                if (mask and 4 != 0) state.backgroundBitmap else backgroundBitmap,
                if (mask and 8 != 0) state.objectBitmap else objectBitmap,
                if (mask and 16 != 0) state.isLoading else isLoading,
                if (mask and 32 != 0) state.selectedFilter else selectedFilter,
                if (mask and 64 != 0) state.canUndo else canUndo,
                if (mask and 128 != 0) state.canRedo else canRedo,
            )
    }
}
