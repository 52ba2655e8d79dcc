package ixvelio.app.remove.screen.blurbg

import android.graphics.Bitmap
import android.net.Uri
import filter.FilterItem

/**
 * Defaults describe the empty, idle state with no filter and no undo or redo.
 */
data class BlurBgUiState(
    val blurFilters: List<FilterItem> = emptyList(),
    val thumbnails: Map<String, Uri> = emptyMap(),
    val backgroundBitmap: Bitmap? = null,
    val objectBitmap: Bitmap? = null,
    val isLoading: Boolean = false,
    val selectedFilter: FilterItem? = null,
    val canUndo: Boolean = false,
    val canRedo: Boolean = false,
)
