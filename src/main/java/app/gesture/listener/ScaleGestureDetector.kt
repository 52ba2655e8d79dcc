package app.gesture.listener

import android.view.View
import app.gesture.MultiTouchDetector

/** The callbacks of a two-finger gesture that [MultiTouchDetector] measures on a view. */
object ScaleGestureDetector {
    interface OnScaleGestureListener {
        /** Returning true makes the current span the new base of [MultiTouchDetector.getScale]. */
        fun onScale(v: View, detector: MultiTouchDetector): Boolean

        /** Returning false ignores the rest of this gesture. */
        fun onScaleBegin(v: View, detector: MultiTouchDetector): Boolean

        fun onScaleEnd(v: View, detector: MultiTouchDetector)
    }

    open class SimpleOnScaleGestureListener : OnScaleGestureListener {
        override fun onScale(v: View, detector: MultiTouchDetector): Boolean = false

        override fun onScaleBegin(v: View, detector: MultiTouchDetector): Boolean = true

        override fun onScaleEnd(v: View, detector: MultiTouchDetector) = Unit
    }
}
