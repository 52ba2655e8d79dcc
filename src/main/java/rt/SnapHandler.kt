package rt

import android.view.GestureDetector
import android.view.MotionEvent
import app.collage2.CollageFrameView

/** A collage cell's taps (CollageFrameView's MultiTouchListener, kind 2): a tap is the cell's click. */
class SnapHandler(private val frame: CollageFrameView, private val kind: Int) : GestureDetector.SimpleOnGestureListener() {
    override fun onSingleTapUp(e: MotionEvent): Boolean {
        frame.onClick?.invoke()
        return true
    }
}
