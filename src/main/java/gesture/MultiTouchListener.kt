/*
 * Lets the user drag a view with one finger and pinch-scale it with two. A single
 * ScaleGestureDetector sees every event before the move logic, so dragging pauses while a scale is
 * in progress. Touch-down and touch-up drive onTouchChange, and lifting the last finger reports
 * the result.
 */
package gesture

import android.content.Context
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View

/**
 * Moves the touched view with one finger and scales it with two; when the gesture ends,
 * metaPhotoMetaInfoCallback reports the new transform. onTouchChange tells whether a finger is down.
 */
class MultiTouchListener(
    context: Context,
    private val metaPhotoMetaInfoCallback: () -> Unit,
    private val onTouchChange: (Boolean) -> Unit,
) : View.OnTouchListener {
    private var target: View? = null
    private var lastX = 0f
    private var lastY = 0f
    /**
     * Scale is uniform: the X scale times the pinch factor sets both axes, clamped to 0.1..10 (8 ×
     * 1.5 = 12 becomes 10).
     */
    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            val view = target ?: return false
            val scale = (view.scaleX * detector.scaleFactor).coerceIn(0.1f, 10f)
            view.scaleX = scale
            view.scaleY = scale
            return true
        }
    })

    /**
     * Returning true for every event keeps the rest of the gesture coming to this listener.
     */
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        target = v
        // The detector is fed first so isInProgress is current for the move check.
        scaleDetector.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastX = event.rawX
                lastY = event.rawY
                onTouchChange(true)
            }
            // Raw screen coordinates are used because coordinates relative to the view would shift
            // as the view itself moves.
            MotionEvent.ACTION_MOVE -> if (event.pointerCount == 1 && !scaleDetector.isInProgress) {
                v.translationX += event.rawX - lastX
                v.translationY += event.rawY - lastY
                lastX = event.rawX
                lastY = event.rawY
            }
            // Re-anchors when a finger lifts, so the next one-finger move starts here instead of
            // jumping.
            MotionEvent.ACTION_POINTER_UP -> {
                lastX = event.rawX
                lastY = event.rawY
            }
            // Cancel is treated like up, so both callbacks still fire.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                onTouchChange(false)
                metaPhotoMetaInfoCallback()
            }
        }
        return true
    }
}
