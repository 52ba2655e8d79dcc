/*
 * Drives LutFilterMenuItemView through its setters and reads the result back through its view
 * binding. Each group of setter calls is followed by refresh() before any visibility is asserted.
 */
package app.filter2

import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LutFilterMenuItemViewTest {

    @Test
    fun settingShowsOnlyOnTheSelectedAdjustableItem() {
        val view = LutFilterMenuItemView(RuntimeEnvironment.getApplication(), null)
        view.setTitle("Warm")
        view.setItemSelected(true)
        view.setCanAdjust(false)
        view.refresh()

        assertEquals("Warm", view.binding.title.text.toString())
        assertEquals(View.VISIBLE, view.binding.selectedView.visibility)
        assertEquals(View.GONE, view.binding.setting.visibility)
        // No image yet: the spinner shows.
        assertEquals(View.VISIBLE, view.binding.progress.visibility)

        // The setting icon needs both flags. Selected with adjust false gives GONE, both true
        // gives VISIBLE, and unselected with adjust true gives GONE again.
        view.setCanAdjust(true)
        view.refresh()
        assertEquals(View.VISIBLE, view.binding.setting.visibility)

        view.setItemSelected(false)
        view.refresh()
        assertEquals(View.GONE, view.binding.setting.visibility)
    }
}
