/*
 * Passes the filter and adjustment states to applyAdjustments, then hands its result to
 * applyFilterEffect on this frame.
 */
package app.collage2

import app.editor.FilterState
import ixvelio.app.remove.screen.editor.adjustment.AdjustmentState

internal suspend fun CollageFrameView.applyAdjustment(
    filterState: FilterState?,
    adjustState: AdjustmentState?
) {
    CollageFrameView.applyAdjustments(this, filterState, adjustState)
        .also { CollageFrameView.applyFilterEffect(this, it) }
}
