package ixvelio.app.remove.screen.editor.adjustment

/**
 * Adjust values by key (brightness, contrast, ...) and the id of the adjust item last changed.
 */
data class AdjustState(val id: String?, val values: Map<String, Float>)

/** The name the editor's renderers and the collage give [AdjustState]. */
typealias AdjustmentState = AdjustState

/** The name a collage cell gives [AdjustState] (CollageFrameView.applyAdjustments). */
typealias AdjustmentParams = AdjustState
