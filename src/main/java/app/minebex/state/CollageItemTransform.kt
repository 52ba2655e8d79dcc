/*
 * Holds one collage item's edits, keyed by collageItemId: an optional replacement image, mirror
 * and vertical flip, rotation, and filter and adjust state.
 */
package app.minebex.state

import android.net.Uri
import app.editor.FilterState
import ixvelio.app.remove.screen.editor.adjustment.AdjustState

data class CollageItemTransform(
    val collageItemId: String,
    val replaceUri: Uri? = null,
    val isMirrorApplied: Boolean = false,
    val isVerticalFlipApplied: Boolean = false,
    val rotationDegree: Int = 0,
    val filterState: FilterState? = null,
    val adjustState: AdjustState? = null,
)
