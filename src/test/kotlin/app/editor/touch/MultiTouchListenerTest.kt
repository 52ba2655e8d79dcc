/*
 * Puts MultiTouchListener on a frame that holds a 100x100 layer. Each reported delta is applied to
 * the layer by the test's onTouchMove: translation is added, scale is multiplied and the angle is
 * added. Touch events are built with MotionEvent.obtain and dispatched to the frame. The layer's
 * final transform is therefore the sum of all deltas the listener reported, and events records the
 * down and up callbacks in order.
 */
package app.editor.touch

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MultiTouchListenerTest {

    /**
     * Only onTouchDown and onTouchUp write here, so moves never appear in the list.
     */
    private val events = ArrayList<String>()

    /** A layer view on a frame, moved, scaled and turned by what the listener reports, as the editor's layers apply it. */
    private fun layer(): Pair<FrameLayout, View> {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val frame = FrameLayout(activity)
        val layer = View(activity)
        frame.addView(layer, FrameLayout.LayoutParams(100, 100))
        activity.setContentView(frame)
        frame.setOnTouchListener(
            MultiTouchListener(
                activity, layer, GestureDetector.SimpleOnGestureListener(),
                onTouchDown = { events.add("down") },
                onTouchMove = { v, d ->
                    v.translationX += d.deltaX
                    v.translationY += d.deltaY
                    v.scaleX *= d.deltaScale
                    v.scaleY *= d.deltaScale
                    v.rotation += d.deltaAngle
                },
                onTouchUp = { events.add("up") },
            ),
        )
        return frame to layer
    }

    private fun touch(frame: View, action: Int, vararg points: Pair<Float, Float>) {
        // Pointer ids follow array position, so the first point is always pointer 0 and the second
        // is pointer 1.
        val props = Array(points.size) { MotionEvent.PointerProperties().apply { id = it; toolType = MotionEvent.TOOL_TYPE_FINGER } }
        val coords = Array(points.size) { MotionEvent.PointerCoords().apply { x = points[it].first; y = points[it].second; pressure = 1f; size = 1f } }
        // The number of points sets the pointer count, so passing two points makes a two-pointer
        // event.
        val event = MotionEvent.obtain(0, 0, action, points.size, props, coords, 0, 0, 1f, 1f, 0, 0, 0, 0)
        frame.dispatchTouchEvent(event)
    }

    @Test
    fun aOneFingerDragMovesTheLayerByTheFingersPath() {
        val (frame, layer) = layer()
        touch(frame, MotionEvent.ACTION_DOWN, 10f to 10f)
        touch(frame, MotionEvent.ACTION_MOVE, 40f to 30f)
        touch(frame, MotionEvent.ACTION_MOVE, 50f to 50f)
        touch(frame, MotionEvent.ACTION_UP, 50f to 50f)

        // The finger went from (10, 10) to (50, 50), so both axes move by 40; the up event adds no
        // movement.
        assertEquals(40f, layer.translationX, 0.01f)
        assertEquals(40f, layer.translationY, 0.01f)
        // One finger gives no scale change.
        assertEquals(1f, layer.scaleX, 0f)
        assertEquals(listOf("down", "up"), events)
    }

    @Test
    fun aPinchThatSpreadsAndTurnsScalesRotatesAndMovesTheLayer() {
        val (frame, layer) = layer()
        touch(frame, MotionEvent.ACTION_DOWN, 0f to 0f)
        // The pointer index bits in the action say that pointer 1 went down, and both pointers are
        // listed.
        touch(frame, MotionEvent.ACTION_POINTER_DOWN or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0f to 0f, 100f to 0f)
        // the second finger swings from 100 px right to 200 px below the first: twice the span, a quarter turn
        touch(frame, MotionEvent.ACTION_MOVE, 0f to 0f, 0f to 200f)
        touch(frame, MotionEvent.ACTION_POINTER_UP or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0f to 0f, 0f to 200f)
        touch(frame, MotionEvent.ACTION_UP, 0f to 0f)

        // The span grows from 100 to 200, giving a scale of 2, and the angle between the fingers
        // goes from 0 to 90 degrees.
        assertEquals(2f, layer.scaleX, 0.01f)
        assertEquals(90f, layer.rotation, 0.01f)
        // the focus went from (50, 0) to (0, 100)
        assertEquals(-50f, layer.translationX, 0.01f)
        assertEquals(100f, layer.translationY, 0.01f)
    }

    @Test
    fun aPinchSpreadInTwoStepsScalesTheLayerByTheWholeSpread() {
        val (frame, layer) = layer()
        touch(frame, MotionEvent.ACTION_DOWN, 0f to 0f)
        touch(frame, MotionEvent.ACTION_POINTER_DOWN or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0f to 0f, 100f to 0f)
        // The spread goes in two steps: 100 to 150 is a factor of 1.5, and 150 to 200 is a factor
        // of 4/3. Their product is 2, the whole spread.
        touch(frame, MotionEvent.ACTION_MOVE, 0f to 0f, 150f to 0f)
        touch(frame, MotionEvent.ACTION_MOVE, 0f to 0f, 200f to 0f)
        touch(frame, MotionEvent.ACTION_POINTER_UP or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0f to 0f, 200f to 0f)
        touch(frame, MotionEvent.ACTION_UP, 0f to 0f)

        assertEquals(2f, layer.scaleX, 0.01f)
    }
}
