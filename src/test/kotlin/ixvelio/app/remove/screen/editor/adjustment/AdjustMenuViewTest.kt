/*
 * Exercises AdjustMenuView inside a Robolectric FragmentActivity, with native graphics and a
 * BackendServer running. A helper drags the slider with real touch events, and the listener
 * records applied items and changed intensities. One test passes menu.adjustState to the editor
 * view model and checks that the edited photo brightens. Another checks that switching tiles keeps
 * earlier values. A third restores a saved AdjustState, whose unknown keys are dropped.
 */
package ixvelio.app.remove.screen.editor.adjustment

import android.graphics.Color
import android.os.SystemClock
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.editor.decode
import ixvelio.app.remove.screen.editor.editorViewModel
import ixvelio.app.remove.screen.editor.layOut
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import standin.backend.BackendServer

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AdjustMenuViewTest {

    /**
     * JUnit creates a new instance for each test, so the server starts once per test and
     * stopServer shuts it down afterwards.
     */
    init {
        BackendServer.start()
    }

    @After
    fun stopServer() = BackendServer.stop()

    private fun menu(): AdjustMenuView {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // the editor's screen runs on a Material theme, which the slider needs
        val menu = AdjustMenuView(android.view.ContextThemeWrapper(activity, R.style.Theme_Editor))
        // The fixed 1000 by 400 size gives the slider a real width, and layOut measures and
        // positions the menu so drag can compute touch points.
        activity.setContentView(menu, ViewGroup.LayoutParams(1000, 400))
        layOut(menu, 1000, 400)
        return menu
    }

    /** A drag of the slider's thumb by the user to [fraction] of its track. */
    private fun drag(menu: AdjustMenuView, fraction: Float) {
        val slider = menu.slider
        // Touches land at mid height, and fraction maps onto the track between the side paddings.
        // For example, a 1000 wide slider with padding 40 turns 0.7 into 40 + 920 * 0.7 = 684.
        val y = slider.height / 2f
        val start = slider.trackSidePadding.toFloat()
        val x = start + (slider.width - 2 * start) * fraction
        val time = SystemClock.uptimeMillis()
        // Down, move and up at the same x, 10 ms apart, make one complete gesture ending at that
        // point.
        slider.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        slider.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, x, y, 0))
        slider.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_UP, x, y, 0))
    }

    @Test
    fun draggingBrightnessUpBrightensTheEditedPhoto() = runBlocking {
        val vm = editorViewModel()
        val menu = menu()
        val applied = ArrayList<AdjustItem>()
        menu.setAdjustListener(object : AdjustCallbacks {
            override fun onAdjustApplied(item: AdjustItem) {
                applied.add(item)
                // Each applied item passes the menu's whole adjustState to the view model, so the
                // later reads see the editor's result.
                vm.applyAdjust(menu.adjustState)
            }

            override fun onAdjustReset() {}
            override fun onAdjustItemChanged(adjustItem: AdjustItem) {}
            override fun onItemsChanged(items: List<AdjustItem>) {}
        })

        // brightness is selected first; the user drags to 70 % of -100..100, i.e. +40
        drag(menu, 0.7f)

        assertEquals(listOf("brightness"), applied.map { it.id })
        val state = vm.editorState.value.adjustState!!
        // The delta of 1 allows for the touch x not landing exactly on 40.
        assertEquals(40f, state.values["brightness"]!!, 1f)
        assertEquals(0f, state.values["contrast"]!!, 0f)
        // Decodes the edited background from its uri and reads one pixel. The range 226..234
        // allows a few levels of error around the expected red.
        val grey = decode(vm.resolveBackgroundUri()!!).getPixel(2, 2)
        // 128 + 255 * 0.4 = 230
        assertTrue(Color.red(grey) in 226..234)
    }

    @Test
    fun aTappedTileTakesTheSliderAndKeepsTheOtherValues() {
        val menu = menu()
        val changed = ArrayList<List<Float>>()
        menu.setAdjustListener(object : AdjustCallbacks {
            override fun onAdjustApplied(item: AdjustItem) {}
            override fun onAdjustReset() {}
            override fun onAdjustItemChanged(adjustItem: AdjustItem) {}
            override fun onItemsChanged(items: List<AdjustItem>) {
                changed.add(items.map { it.intensity })
            }
        })
        // 0.25 of -100..100 is -50, applied to brightness, the tile selected at start.
        drag(menu, 0.25f)
        val list = menu.requireViewById<RecyclerView>(R.id.rv_adjust)
        // a tap lands on the tile's content, which holds the click listener
        (list.getChildAt(1) as android.view.ViewGroup).getChildAt(0).performClick()
        // Lays the menu out again so the slider reflects the newly selected tile before the next
        // drag.
        layOut(menu, 1000, 400)

        assertEquals("contrast", menu.menuController.selectedItem?.id)
        // The slider now shows contrast's value of 0, not brightness's -50.
        assertEquals(0f, menu.slider.value, 0f)
        drag(menu, 1f)

        // brightness keeps -50 while contrast goes to the top of its range
        assertEquals(listOf(-50f, 100f, 0f), changed.last())
        assertEquals(mapOf("brightness" to -50f, "contrast" to 100f, "saturation" to 0f), menu.adjustState.values)
    }

    @Test
    fun aSavedStateComesBackOnTheItemsAndUnknownKeysStayAtDefault() {
        val menu = menu()
        // vignette matches none of the menu's items and is ignored, while the saved selection
        // moves the slider to saturation.
        menu.setAdjustState(AdjustState("saturation", mapOf("saturation" to -30f, "vignette" to 12f)))

        assertEquals("saturation", menu.menuController.selectedItem?.id)
        assertEquals(-30f, menu.slider.value, 0f)
        // The state holds exactly the three item ids, with brightness and contrast at 0. This
        // shows it is rebuilt from the items rather than taken from the saved map.
        assertEquals(mapOf("brightness" to 0f, "contrast" to 0f, "saturation" to -30f), menu.adjustState.values)
    }
}
