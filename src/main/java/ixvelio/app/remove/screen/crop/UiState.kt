/*
 * Holds the crop editor's screen state. The short constructor selects Custom, with no undo or
 * redo, 0 degrees and no flip.
 */
package ixvelio.app.remove.screen.crop

data class UiState(
    val cropItems: List<CropItem>,
    val selectedItem: CropItem,
    val canUndo: Boolean,
    val canRedo: Boolean,
    val degree: Int,
    val isFlipped: Boolean,
) {
    constructor(cropItems: List<CropItem>) : this(
        cropItems = cropItems,
        selectedItem = CropRatios.Custom,
        canUndo = false,
        canRedo = false,
        degree = 0,
        isFlipped = false,
    )
}
