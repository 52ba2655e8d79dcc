package camera

/**
 * Whether a camera capture started by a picker is still waiting for its result.
 */
class CameraState {
    var pending: Boolean = false
}
