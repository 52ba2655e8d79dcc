/*
 * Turns a one-finger gesture on the boundary view into a new transform. On down it records the
 * layer's transform and the touch point and chooses a mode. Each move rebuilds the transform from
 * that snapshot and sends it out. Up or cancel hides the boundary and ends the gesture.
 */
package rt

import android.content.Context
import android.view.MotionEvent
import android.view.View
import snap.transform.ModelConfig
import kotlin.math.atan2
import kotlin.math.hypot

/**
 * Touch handling of a snap layer's boundary: a drag moves the layer; a drag that starts on the
 * rotate icon turns it about its centre, one on the resize icon scales it. The boundary shows
 * while touched; each step goes out through onTransform.
 */
class BlurBgState(
    context: Context,
    private val current: SnapTouchCallback,
    private val rotateIcon: View,
    private val resizeIcon: View,
    private val onBoundaryVisible: (Boolean) -> Unit,
    private val onTransform: (ModelConfig) -> Unit,
) : View.OnTouchListener {
    /**
     * The transform at touch down; every move is computed from it, so small errors don't pile up
     * between steps.
     */
    private var start = ModelConfig()
    private var downX = 0f
    private var downY = 0f
    /**
     * 0 moves, 1 rotates, 2 scales.
     */
    private var mode = 0

    /**
     * Shifts the touch by the icon's left and top and tests it against the icon's box, edges
     * included; a hidden or gone icon never matches.
     */
    private fun hit(icon: View, event: MotionEvent, v: View): Boolean {
        val x = event.x - icon.left
        val y = event.y - icon.top
        return icon.visibility == View.VISIBLE && x >= 0 && y >= 0 && x <= icon.width && y <= icon.height
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                start = current()
                downX = event.rawX
                downY = event.rawY
                // Rotate is tested first, so where the two icons overlap the touch rotates.
                mode = when {
                    hit(rotateIcon, event, v) -> 1
                    hit(resizeIcon, event, v) -> 2
                    else -> 0
                }
                onBoundaryVisible(true)
            }
            MotionEvent.ACTION_MOVE -> {
                // Raw screen offsets stay correct while the view itself turns or moves under the
                // finger.
                val dx = event.rawX - downX
                val dy = event.rawY - downY
                val cx = v.width / 2f
                val cy = v.height / 2f
                val next = when (mode) {
                    1 -> {
                        // The start point is estimated as the current local point minus the raw
                        // offset. For example, with the centre at (100,100) and a finger moved
                        // from (200,0) to (200,100), a0 is -45° and a1 is 0°, so the rotation
                        // grows by 45°.
                        val a0 = Math.toDegrees(atan2((event.y - dy - cy).toDouble(), (event.x - dx - cx).toDouble()))
                        val a1 = Math.toDegrees(atan2((event.y - cy).toDouble(), (event.x - cx).toDouble()))
                        ModelConfig(start.rotation + (a1 - a0).toFloat(), start.scale, start.translateX, start.translateY, start.contentWidth, start.contentHeight)
                    }
                    2 -> {
                        // The 1px floor avoids dividing by zero when the touch starts on the
                        // centre. For example, d0 50 and d1 100 take a scale of 1.5 to 3.0, which
                        // is clamped to the range 0.1 to 10.
                        val d0 = hypot(event.x - dx - cx, event.y - dy - cy).coerceAtLeast(1f)
                        val d1 = hypot(event.x - cx, event.y - cy)
                        ModelConfig(start.rotation, (start.scale * d1 / d0).coerceIn(0.1f, 10f), start.translateX, start.translateY, start.contentWidth, start.contentHeight)
                    }
                    else -> ModelConfig(start.rotation, start.scale, start.translateX + dx, start.translateY + dy, start.contentWidth, start.contentHeight)
                }
                onTransform(next)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                onBoundaryVisible(false)
                // Runs on both up and cancel, so the listener hears every gesture end.
                current.end()
            }
        }
        // Returning true claims every event, so the moves and the up of the gesture keep coming to
        // this view.
        return true
    }
}
