/*
 * One undo step: each filter's percentage keyed by its type, plus the selection.
 */
package ixvelio.app.remove.screen.blurbg

import filter.FilterItem

data class UndoRedoState(
    val intensities: Map<String, Float>,
    val selectedFilter: FilterItem?,
)
