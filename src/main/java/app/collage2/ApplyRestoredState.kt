/*
 * Reapplies a restored transform's filter and adjustment states to the frame; a null state passes
 * nulls through.
 */
package app.collage2

import app.minebex.state.CollageItemTransform

internal suspend fun CollageFrameView.applyRestoredState(state: CollageItemTransform?) {
    CollageFrameView.applyAdjustments(this, state?.filterState, state?.adjustState)
        .also { CollageFrameView.applyFilterEffect(this, it) }
}
