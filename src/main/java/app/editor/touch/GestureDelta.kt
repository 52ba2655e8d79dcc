package app.editor.touch

/**
 * One step of a touch gesture on a layer: the move since the last event, and the scale factor and
 * rotation (degrees) since the last step of a pinch. A plain drag leaves scale at 1 and angle at 0.
 */
class GestureDelta {
    var deltaX = 0f
    var deltaY = 0f
    var deltaScale = 1f
    var deltaAngle = 0f
}
