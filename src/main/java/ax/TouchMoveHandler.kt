package ax

import android.view.View

/** A collage cell's touch-down step (CollageFrameView's MultiTouchListener, kind 21): the cell brings its photo view to the front of its content. */
class TouchMoveHandler(private val kind: Int) : (View) -> Unit {
    override fun invoke(view: View) = view.bringToFront()
}
