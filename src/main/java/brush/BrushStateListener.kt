package brush

import android.graphics.RectF

/** Told by the brush state when its strokes change, are cleared, or the image bounds move. */
interface BrushStateListener {
    fun onActionsChanged()

    fun onActionsCleared()

    fun onBoundsChanged(bounds: RectF)
}
