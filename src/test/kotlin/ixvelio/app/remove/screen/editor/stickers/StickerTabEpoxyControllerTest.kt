/*
 * A Robolectric test that gives a StickerTabEpoxyController two tabs, shows them in an
 * EpoxyRecyclerView and taps the second. The callback must report that tab with position 1.
 * selectedItem must follow the tap, and only the tapped row's indicator may be visible.
 */
package ixvelio.app.remove.screen.editor.stickers

import android.app.Activity
import android.os.Looper
import android.view.View
import com.airbnb.epoxy.EpoxyRecyclerView
import ixvelio.app.remove.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StickerTabEpoxyControllerTest {

    @Test
    fun tappingATabSelectsItAndReportsItsPosition() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val tabs = listOf(StickerTab(emptyList(), "", R.drawable.editor_tab_icon), StickerTab(emptyList(), "", R.drawable.ic_transparent_circle))
        val reported = ArrayList<Pair<StickerTab, Int>>()
        val controller = StickerTabEpoxyController().apply {
            items = tabs
            callbacks = { tab, position -> reported.add(tab to position) }
        }
        val list = EpoxyRecyclerView(activity)
        activity.setContentView(list)
        list.setController(controller)
        shadowOf(Looper.getMainLooper()).idle()
        // measure(0, 0) is UNSPECIFIED in both directions. The layout at 1000x200 then lets the
        // list bind both tabs as children 0 and 1.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 200)

        list.getChildAt(1).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // A second layout after idling applies the rebuild that the selection triggered, so the
        // indicator checks read the updated rows.
        list.layout(0, 0, 1000, 200)

        assertEquals(listOf(tabs[1] to 1), reported)
        assertEquals(tabs[1], controller.selectedItem)
        assertEquals(View.GONE, list.getChildAt(0).requireViewById<View>(R.id.indicator).visibility)
        assertEquals(View.VISIBLE, list.getChildAt(1).requireViewById<View>(R.id.indicator).visibility)
    }
}
