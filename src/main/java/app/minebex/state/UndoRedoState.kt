/*
 * Holds what one undo step restores; restoreState copies each field back into collageState.
 */
package app.minebex.state

import app.editor.FilterState
import ixvelio.app.remove.screen.editor.adjustment.AdjustState
import ixvelio.app.remove.screen.minebex.bottommenu.layout.MineBexRatioItem
import ixvelio.app.remove.melvovan.data.template.Template

/**
 * The template is non-null, which is why pushHistory skips when none is chosen. Data-class
 * equality is what lets pushHistory drop duplicate steps.
 */
data class UndoRedoState(val selectedRatio: MineBexRatioItem, val selectedTemplate: Template, val borderWidth: Float, val cornerRadius: Float, val background: CollageBackground, val filterState: FilterState?, val adjustState: AdjustState?, val transforms: List<CollageItemTransform>)
