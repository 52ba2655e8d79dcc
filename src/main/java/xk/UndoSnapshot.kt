package xk

/** The settings AngleCalculator.buildSettings makes from an UndoSnapshotBuilder, in its field order. */
data class UndoSnapshot(
    val start: Float,
    val end: Float,
    val strokeWidth: Float,
    val dashOffset: Float,
    val dashLength: Float,
    val radius: Float,
    val alpha: Float,
    val scale: Float,
    val isEnabled: Boolean,
)
