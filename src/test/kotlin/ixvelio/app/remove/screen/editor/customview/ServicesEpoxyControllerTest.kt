/*
 * Checks ServicesEpoxyController rendered into an EpoxyRecyclerView. With reachLimit set, the
 * remove_text tile shows its badge and is selected, while adjust's badge is invisible. The test
 * then switches selectedService to adjust and checks that a click on that tile reaches
 * ServiceCallbacks.onServiceClick.
 */
package ixvelio.app.remove.screen.editor.customview

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import app.dialog.binding.ServiceBadge
import app.dialog.binding.SnapSection
import app.dialog.binding.SnapService
import com.airbnb.epoxy.EpoxyRecyclerView
import ixvelio.app.remove.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ServicesEpoxyControllerTest {

    /**
     * Builds a SnapService with fixed icon, label strings and flags, so the tiles differ only by
     * their service id.
     */
    private fun service(id: String) = SnapService(
        service = id,
        iconRes = R.drawable.editor_tab_icon,
        shortLabelRes = R.string.editor_tab_tools,
        fullLabelRes = R.string.editor_tab_tools,
        showInSavedSuccessPopup = false,
        section = SnapSection.NONE,
        isPortrait = false,
        isEditorTools = true,
        tag = ServiceBadge.NONE,
    )

    @Test
    fun limitBadgeAndHighlightOnlyOnRemoveTextAndWire() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val clicked = ArrayList<String>()
        val controller = ServicesEpoxyController().apply {
            services = listOf(service("remove_text"), service("adjust"))
            reachLimit = true
            selectedService = "remove_text"
            callbacks = object : ServiceCallbacks {
                override fun onServiceClick(service: SnapService) {
                    clicked.add(service.service)
                }
            }
        }
        val list = EpoxyRecyclerView(activity)
        activity.setContentView(list)
        list.setController(controller)
        // Idling the looper lets the controller's posted model build run. Measure and layout then
        // create the two child views.
        shadowOf(Looper.getMainLooper()).idle()
        list.measure(0, 0)
        list.layout(0, 0, 1000, 200)

        // Each child is a wrapper whose first child is the tile that holds badge_view and the
        // selected state.
        val removeText = (list.getChildAt(0) as ViewGroup).getChildAt(0)
        val adjust = (list.getChildAt(1) as ViewGroup).getChildAt(0)
        assertEquals(View.VISIBLE, removeText.requireViewById<View>(R.id.badge_view).visibility)
        assertTrue(removeText.isSelected)
        assertEquals(View.INVISIBLE, adjust.requireViewById<View>(R.id.badge_view).visibility)

        controller.selectedService = "adjust"
        shadowOf(Looper.getMainLooper()).idle()
        list.layout(0, 0, 1000, 200)
        // Selecting adjust leaves its tile unselected, since the highlight is limited to the
        // remove text and wire services.
        assertFalse((list.getChildAt(1) as ViewGroup).getChildAt(0).isSelected)

        (list.getChildAt(1) as ViewGroup).getChildAt(0).performClick()
        // The click still reaches the callback, even though adjust is not highlighted.
        assertEquals(listOf("adjust"), clicked)
    }
}
