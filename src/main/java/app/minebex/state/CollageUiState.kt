/*
 * Immutable snapshot of the collage editor: template, aspect ratio, border width and corner
 * radius, background, global filter and adjust state, per-item transforms and the selected item.
 * New states are made by copying, either with the data class copy or, from Java, with the
 * companion copy, whose bit mask picks which fields keep their current values.
 */
package app.minebex.state

import app.collage2.CollageItemData
import app.editor.FilterState
import ixvelio.app.remove.screen.editor.adjustment.AdjustState
import ixvelio.app.remove.screen.minebex.bottommenu.layout.MineBexRatioItem
import ixvelio.app.remove.melvovan.data.template.Template

data class CollageUiState(
    val selectedTemplate: Template? = null,
    val selectedRatio: MineBexRatioItem = MineBexRatioItem.ASPECT_RATIO_SQUARE,
    val borderWidth: Float = 14f,
    val cornerRadius: Float = 0f,
    val background: CollageBackground = DefaultBackground,
    val filterState: FilterState? = null,
    val adjustState: AdjustState? = null,
    val transforms: List<CollageItemTransform> = emptyList(),
    val selectedItem: CollageItemData? = null,
    val loadingTemplate: Boolean = false,
) {
    /**
     * Worked example: mask 507 has every bit from 0 to 8 set except 4, so only borderWidth takes
     * the argument. When bit 2, 16 or 128 is clear, the ratio, background or transforms argument
     * must be non-null, or the !! throws. loadingTemplate comes from state whatever the mask.
     */
    companion object {
        /**
         * The copy Java callers make (the border sliders): each set bit of mask keeps that field
         * (bit 0 the template ... bit 8 the selected item, bit 9 loadingTemplate), each clear bit
         * takes the argument.
         */
        @JvmStatic
        fun copy(
            state: CollageUiState,
            selectedTemplate: Template?,
            selectedRatio: MineBexRatioItem?,
            borderWidth: Float,
            cornerRadius: Float,
            background: CollageBackground?,
            filterState: FilterState?,
            adjustState: AdjustState?,
            transforms: List<CollageItemTransform>?,
            selectedItem: CollageItemData?,
            mask: Int,
        ): CollageUiState = CollageUiState(
            if (mask and 1 != 0) state.selectedTemplate else selectedTemplate,
            if (mask and 2 != 0) state.selectedRatio else selectedRatio!!,
            if (mask and 4 != 0) state.borderWidth else borderWidth,
            if (mask and 8 != 0) state.cornerRadius else cornerRadius,
            if (mask and 16 != 0) state.background else background!!,
            if (mask and 32 != 0) state.filterState else filterState,
            if (mask and 64 != 0) state.adjustState else adjustState,
            if (mask and 128 != 0) state.transforms else transforms!!,
            if (mask and 256 != 0) state.selectedItem else selectedItem,
            state.loadingTemplate,
        )
    }
}
