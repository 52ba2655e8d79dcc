/*
 * Checks an IxveLioPadView through touch events in Robolectric: a tap in AUTO mode selects or
 * releases a detected object, and a drag in MANUAL mode paints the brush layer. Each test builds a
 * fresh pad with pad(). touch() then sends one-pointer events in pad pixels. Pad pixels map to
 * photo pixels by dividing by ten.
 */
package ixvelio.app.remove.screen.removeobj.brushview

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.ViewGroup
import calsatro.SpotlightMode
import ixvelio.app.remove.network.model.DetectObjectModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class IxveLioPadViewTest {

    /**
     * A 300x200 pad in an activity's window (the zoom engine takes its sizes from the window's
     * layout) showing a 30x20 photo, so one photo pixel is ten pad pixels.
     */
    private fun pad(): IxveLioPadView {
        // setup() takes the activity to resumed, so it has a window that setContentView can lay
        // the pad into.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val pad = IxveLioPadView(activity, null)
        // The fixed 300x200 size is what makes the ten-to-one pixel mapping used by every test
        // hold.
        activity.setContentView(pad, ViewGroup.LayoutParams(300, 200))
        pad.setImageBitmap(Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) })
        // Running 400 ms of main-looper time lets the posted layout and image work finish before
        // any touch arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        return pad
    }

    private fun touch(pad: IxveLioPadView, action: Int, x: Float, y: Float) {
        // Down time and event time are the same uptime, and metaState is 0, so each event is a
        // plain single-pointer event.
        val now = SystemClock.uptimeMillis()
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0))
    }

    @Test
    fun aTapOnADetectedObjectSelectsItAndASecondTapLetsItGo() {
        val pad = pad()
        // The tap below lands at pad (150, 80), which is photo (15, 8). That point lies inside the
        // box spanning 12 to 22 across and 5 to 13 down.
        pad.setDetectedObjects(listOf(DetectObjectModel(id = "obj0", box = listOf(12f, 5f, 22f, 13f), requiredMaskId = "mask_obj0", label = "object")))
        pad.setCurrentTool(SpotlightMode.AUTO)
        val toggles = mutableListOf<Pair<String, Boolean>>()
        // The callback records every toggle in order, so the test can check both the id passed and
        // the selected flag.
        pad.setToggleMaskSelect { id, selected -> toggles.add(id to selected) }

        touch(pad, MotionEvent.ACTION_DOWN, 150f, 80f)
        touch(pad, MotionEvent.ACTION_UP, 150f, 80f)
        // Selection reports the object's requiredMaskId, not its id.
        assertEquals(listOf("mask_obj0"), pad.getSelectedIds())
        assertEquals(listOf("object"), pad.getSelectedObjectTypes())

        touch(pad, MotionEvent.ACTION_DOWN, 150f, 80f)
        touch(pad, MotionEvent.ACTION_UP, 150f, 80f)
        assertEquals(emptyList<String>(), pad.getSelectedIds())
        // A second tap on the same spot fires the callback again with false, after the first tap's
        // true.
        assertEquals(listOf("mask_obj0" to true, "mask_obj0" to false), toggles)
    }

    @Test
    fun aBrushStrokeMarksTheAreaItCrossed() {
        val pad = pad()
        pad.setCurrentTool(SpotlightMode.MANUAL)
        // No brush layer exists until a stroke is drawn.
        assertNull(pad.getBrushBitmap())

        touch(pad, MotionEvent.ACTION_DOWN, 50f, 50f)
        touch(pad, MotionEvent.ACTION_MOVE, 100f, 50f)
        touch(pad, MotionEvent.ACTION_MOVE, 200f, 50f)
        touch(pad, MotionEvent.ACTION_UP, 200f, 50f)

        // The brush bitmap matches the 300x200 pad, not the 30x20 photo.
        val brush = pad.getBrushBitmap()!!
        assertEquals(300 to 200, brush.width to brush.height)
        // (150, 50) lies on the stroke's line at y 50 between x 50 and 200. (150, 150) is 100 px
        // below it and stays transparent.
        assertTrue(Color.alpha(brush.getPixel(150, 50)) > 0)
        assertEquals(0, Color.alpha(brush.getPixel(150, 150)))
    }

    @Test
    fun aStrokeStartedJustAfterAnotherStillDraws() {
        val pad = pad()
        pad.setCurrentTool(SpotlightMode.MANUAL)
        touch(pad, MotionEvent.ACTION_DOWN, 50f, 50f)
        touch(pad, MotionEvent.ACTION_MOVE, 200f, 50f)
        touch(pad, MotionEvent.ACTION_UP, 200f, 50f)

        // The next stroke starts 100 ms after the lift and moves on past 300 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        touch(pad, MotionEvent.ACTION_DOWN, 50f, 150f)
        // A further 250 ms puts the following moves 350 ms after the first stroke's lift.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
        touch(pad, MotionEvent.ACTION_MOVE, 100f, 150f)
        touch(pad, MotionEvent.ACTION_MOVE, 200f, 150f)
        touch(pad, MotionEvent.ACTION_UP, 200f, 150f)
        // (110, 150) lies on the second stroke's path, so a drawn pixel there shows this stroke
        // was kept.
        assertTrue(Color.alpha(pad.getBrushBitmap()!!.getPixel(110, 150)) > 0)
    }
}
