package xk

/** The mutable settings AngleCalculator.buildSettings hands to its block before making an UndoSnapshot. */
class UndoSnapshotBuilder {
    var start: Float = 0f
    var end: Float = 0f
    var strokeWidth: Float = 0f
    var dashOffset: Float = 0f
    var dashLength: Float = 0f
    var radius: Float = 0f
    var alpha: Float = 0f
    var scale: Float = 0f
    var isEnabled: Boolean = false
}
