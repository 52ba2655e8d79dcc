/*
 * Holds an immutable snapshot of the editor screen; every field has a default, so an empty
 * instance has no image, no objects and every flag false. In eraseViewState a null object list
 * counts as 0, the same as an empty one.
 */
package app.eraser.ui

import android.graphics.Bitmap
import ixvelio.app.remove.network.model.DetectObjectModel

data class SuperEraseEditorUiState(
    val bitmap: Bitmap? = null,
    val detectedObjects: List<DetectObjectModel>? = null,
    val suggestedObjectIds: List<String> = emptyList(),
    val isScanning: Boolean = false,
    val isRemoving: Boolean = false,
    val navigateToResult: Boolean = false,
    val showTooltip: Boolean = false,
    val scanFailed: Boolean = false,
) {
    /** The count of objects found and whether the sample's scan failed. */
    val eraseViewState: EraseViewState get() = EraseViewState(detectedObjects?.size ?: 0, scanFailed)

    /**
     * The text starts with UiState, not the class name.
     */
    override fun toString(): String =
        "UiState(bitmap=$bitmap, detectedObjects=$detectedObjects, suggestedObjectIds=$suggestedObjectIds, " +
            "isScanning=$isScanning, isRemoving=$isRemoving, navigateToResult=$navigateToResult, " +
            "showTooltip=$showTooltip, scanFailed=$scanFailed)"
}
