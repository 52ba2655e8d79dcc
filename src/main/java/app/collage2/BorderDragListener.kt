/*
 * Turns touches on one thumb into the start, move and end calls of a drag for a fixed edge.
 * ACTION_DOWN records the raw finger position and starts the drag, ACTION_MOVE reports the
 * movement since the last reported position, and ACTION_UP or ACTION_CANCEL ends the drag.
 */
package app.collage2

import android.view.MotionEvent
import android.view.View

class BorderDragListener(
    private val edge: AdjustableEdge,
    private val onMove: (AdjustableEdge, Float, Float) -> Unit,
    private val onAdjustStarted: () -> Unit,
    private val onAdjustEnded: () -> Unit
) : View.OnTouchListener {
    private var lastRawX = 0f
    private var lastRawY = 0f
    private var lastMoveTime = 0L

    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        val motionEvent = event ?: return true

        when (motionEvent.action) {
            MotionEvent.ACTION_DOWN -> {
                lastRawX = motionEvent.rawX
                lastRawY = motionEvent.rawY
                onAdjustStarted()
            }

            MotionEvent.ACTION_MOVE -> {
                val dX = motionEvent.rawX - lastRawX
                val dY = motionEvent.rawY - lastRawY
                val now = System.currentTimeMillis()

                // Throttle move updates to roughly 30 per second
                if (now - lastMoveTime > 32) {
                    lastMoveTime = now
                    onMove(edge, dX, dY)
                    lastRawX = motionEvent.rawX
                    lastRawY = motionEvent.rawY
                }
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                onAdjustEnded()
            }
        }

        return true
    }
}
