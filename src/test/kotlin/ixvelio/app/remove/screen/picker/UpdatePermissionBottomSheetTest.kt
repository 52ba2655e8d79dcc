/*
 * Checks that each of the two choices on the update-permission sheet posts its option number as a
 * fragment result under "update_permission". pick builds a themed host activity, registers the
 * listener before showing the sheet, clicks one view, and returns what the listener caught
 * together with the sheet.
 */
package ixvelio.app.remove.screen.picker

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import ixvelio.app.remove.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class UpdatePermissionBottomSheetTest {

    /**
     * The looper is idled after show so the sheet's view exists before requireView. It is idled
     * again after the click so the result and the dismissal have run; result stays null if nothing
     * was posted.
     */
    private fun pick(viewId: Int): Pair<Bundle?, UpdatePermissionBottomSheet> {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        // The theme is set on the bare activity before setup, so it is in place when the sheet's
        // views inflate.
        controller.get().setTheme(R.style.Theme_MaterialComponents_Light)
        val activity = controller.setup().get()
        var result: Bundle? = null
        activity.supportFragmentManager.setFragmentResultListener("update_permission", activity) { _, bundle -> result = bundle }
        val sheet = UpdatePermissionBottomSheet()
        sheet.show(activity.supportFragmentManager, "update_permission")
        ShadowLooper.idleMainLooper()
        sheet.requireView().findViewById<View>(viewId)!!.performClick()
        ShadowLooper.idleMainLooper()
        return result to sheet
    }

    @Test
    fun selectMorePhotosPostsOptionZeroAndCloses() {
        val (result, sheet) = pick(R.id.select_more_photo)
        // A default of -1 tells a missing key apart from option 0; a null result fails as well.
        assertEquals(0, result?.getInt("selected_option", -1))
        assertFalse(sheet.isAdded)
    }

    @Test
    fun updatePermissionPostsOptionOne() {
        val (result, _) = pick(R.id.update_permission)
        assertEquals(1, result?.getInt("selected_option", -1))
    }
}
