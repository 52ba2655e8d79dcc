package app.brush

import android.graphics.Path

/**
 * Records one brush stroke with its type, shapes, size, drawn path and the points along it.
 */
data class BrushAction(
    val brushType: BrushType,
    val brushShapes: List<*>,
    val brushSize: Float,
    val path: Path,
    val pathPoints: List<*>
)
