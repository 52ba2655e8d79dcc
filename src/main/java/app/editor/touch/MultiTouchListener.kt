/*
 * Turns raw touch events on a layer into drag deltas and pairs them with a multi-touch scale and
 * rotate detector. Both kinds of change reach the same onTouchMove callback. Every event goes
 * first to the GestureDetector for taps. Only when targetView is set do the MultiTouchDetector and
 * the drag tracking see it, and the event is consumed either way. Drags follow one active pointer
 * whose last position is kept, so each move reports the change since the previous event.
 * onTouchDown and onTouchUp mark the start and end of the gesture.
 */
package app.editor.touch

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import app.gesture.MultiTouchDetector

class MultiTouchListener(
    context: Context,
    var targetView: View?,
    gestureDetector: GestureDetector.SimpleOnGestureListener,
    val onTouchDown: (View) -> Unit,
    val onTouchMove: (View, GestureDelta) -> Unit,
    val onTouchUp: (View) -> Unit,
) : View.OnTouchListener {

    private var lastX = 0F
    private var lastY = 0F
    /**
     * Id of the pointer that drags follow; INVALID_POINTER_ID between gestures.
     */
    private var activePointerId = MotionEvent.INVALID_POINTER_ID
    private val scaleGestureDetector: MultiTouchDetector = MultiTouchDetector(
        ScaleGestureListener(this@MultiTouchListener)
    )
    private val gestureDetector: GestureDetector = GestureDetector(context, gestureDetector)

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        gestureDetector.onTouchEvent(event)
        val targetedView = targetView ?: return true
        scaleGestureDetector.onTouchEvent(event, targetedView)

        when (event.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> {
                activePointerId = event.getPointerId(0)
                val pointerIndex = event.findPointerIndex(activePointerId)
                if (pointerIndex != -1) {
                    lastX = event.getX(pointerIndex)
                    lastY = event.getY(pointerIndex)
                }
                onTouchDown.invoke(targetedView)
            }

            MotionEvent.ACTION_POINTER_DOWN -> {
            }

            MotionEvent.ACTION_MOVE -> {
                val pointerIndex = event.findPointerIndex(activePointerId)
                if (pointerIndex != -1) {
                    val x = event.getX(pointerIndex)
                    val y = event.getY(pointerIndex)
                    // Plain drags only move the view while no multi-touch gesture is running
                    if (!scaleGestureDetector.isInProgress) {
                        GestureDelta().apply {
                            deltaX = x - lastX
                            deltaY = y - lastY
                        }.also {
                            onTouchMove.invoke(targetedView, it)
                        }
                    }
                    // Updated even while scaling, so a drag resumes from the current finger
                    // position instead of jumping when the scale ends.
                    lastX = x
                    lastY = y
                }
            }

            MotionEvent.ACTION_UP -> {
                activePointerId = MotionEvent.INVALID_POINTER_ID
                onTouchUp.invoke(targetedView)
            }

            MotionEvent.ACTION_POINTER_UP -> {
                // and and shr run left to right, so action 0x0106 masks to 0x0100 and shifts down
                // to pointer index 1.
                val pointerIndex = event.action and MotionEvent.ACTION_POINTER_INDEX_MASK shr
                        MotionEvent.ACTION_POINTER_INDEX_SHIFT
                val pointerId = event.getPointerId(pointerIndex)
                if (pointerId == activePointerId) {
                    // When the followed finger lifts, the other of the first two pointers takes
                    // over, and its position resets lastX and lastY so the next move gives no
                    // jump.
                    val newPointerIndex = if (pointerIndex == 0) 1 else 0
                    lastX = event.getX(newPointerIndex)
                    lastY = event.getY(newPointerIndex)
                    activePointerId = event.getPointerId(newPointerIndex)
                }
            }

            MotionEvent.ACTION_CANCEL -> {
                // A cancel clears the pointer but does not call onTouchUp.
                activePointerId = MotionEvent.INVALID_POINTER_ID
            }
        }
        return true
    }

}
