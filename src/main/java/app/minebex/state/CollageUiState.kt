package app.minebex.state

import app.collage2.CollageItemData
import app.editor.FilterState
import ixvelio.app.remove.screen.editor.adjustment.AdjustState
import ixvelio.app.remove.screen.minebex.bottommenu.layout.MineBexRatioItem
import ixvelio.app.remove.melvovan.data.template.Template

/**
 * Defaults give a square ratio, a 14 border, square corners, the default background and no
 * per-item edits.
 */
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
)
