/*
 * Turns touch events on a view into transforms. Each event goes first to a multi-touch detector
 * backed by TransformGestureHandler and to a platform GestureDetector, and then to a one-finger
 * drag path. The drag path tracks one active pointer id and hands its offset to
 * GestureTransformer.applyTransform. It stands aside while the multi-touch detector reports a
 * gesture in progress.
 */
package app.remove.gesture

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import app.remove.ui2.BaseActivity
import app.gesture.MultiTouchDetector

class TouchTransformListener(
    activity: BaseActivity,
    gestureListener: GestureDetector.SimpleOnGestureListener,
) : View.OnTouchListener {
    private val detector = MultiTouchDetector(TransformGestureHandler())
    private val gestureDetector = GestureDetector(activity, gestureListener)

    private var lastX = 0f
    private var lastY = 0f
    /**
     * -1 marks no active pointer: findPointerIndex then gives -1, and moves are ignored until the
     * next ACTION_DOWN.
     */
    private var activePointerId = -1 // Initial invalid ID

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        detector.onTouchEvent(event, view)
        gestureDetector.onTouchEvent(event)

        when (event.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> {
                lastX = event.x
                lastY = event.y
                activePointerId = event.getPointerId(0)
            }
            MotionEvent.ACTION_UP -> {
                activePointerId = -1
                view.invalidate()
            }
            MotionEvent.ACTION_CANCEL -> {
                activePointerId = -1
            }
            MotionEvent.ACTION_MOVE -> {
                // Handle single-finger movement only when detector is NOT active
                if (detector.isInProgress) return true
                event.findPointerIndex(activePointerId).takeIf { it != -1 }?.let { pointerIndex ->
                    val x = event.getX(pointerIndex)
                    val y = event.getY(pointerIndex)
                    val dx = x - lastX
                    val dy = y - lastY
                    // Scale 1 and rotation 0 leave those properties unchanged in applyTransform,
                    // and passing the view's own pivot skips its pivot correction, so only the
                    // translation takes effect.
                    val transformInfo = TransformInfo(
                        dx,
                        dy,
                        1f,
                        0f,
                        view.pivotX,
                        view.pivotY
                    )
                    GestureTransformer.applyTransform(view, transformInfo)
                }
            }
            MotionEvent.ACTION_POINTER_UP -> {
                val pointerIndex = event.action and MotionEvent.ACTION_POINTER_INDEX_MASK shr
                    MotionEvent.ACTION_POINTER_INDEX_SHIFT
                if (event.getPointerId(pointerIndex) == activePointerId) {
                    // When the active pointer lifts, tracking moves to another pointer: lifting
                    // index 0 hands it to index 1, and lifting any other index hands it to index
                    // 0. lastX and lastY are then rebased on that pointer.
                    val newIndex = if (pointerIndex == 0) 1 else 0
                    lastX = event.getX(newIndex)
                    lastY = event.getY(newIndex)
                    activePointerId = event.getPointerId(newIndex)
                }
                view.invalidate()
            }
        }
        // Consuming every event keeps the rest of the gesture coming to this listener.
        return true
    }
}
