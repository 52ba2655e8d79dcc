/*
 * Covers the video picker's partial-access path. With only the user-selected media permission
 * granted, the picker shows its update-permission banner, and tapping the banner opens
 * UpdatePermissionBottomSheet. That sheet's update option closes the sheet and opens this app's
 * system settings page. The main looper is idled after each step so fragment transactions and
 * posted clicks take effect before the next check.
 */
package ixvelio.app.remove.screen.video.picker

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import androidx.core.view.isVisible
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.picker.TestMediaStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class VideoPickerPermissionSheetTest {

    @Test
    fun withPartialAccessTheBannerOpensTheSheetWhoseUpdateOptionOpensTheAppSettings() {
        val context = RuntimeEnvironment.getApplication()
        TestMediaStore.install()
        // Only the user-selected media are granted: partial access.
        shadowOf(context).grantPermissions(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)
        val intent = Intent(context, VideoPickerActivity::class.java).putExtra("service", "enhance_video")
        val activity = Robolectric.buildActivity(VideoPickerActivity::class.java, intent).setup().get()
        // Runs work posted during setup before the banner's visibility is read.
        ShadowLooper.idleMainLooper()

        assertTrue("the partial-access banner shows", activity.binding.layoutUpdatePermission.isVisible)
        activity.binding.layoutUpdatePermission.performClick()
        ShadowLooper.idleMainLooper()

        // The sheet is found by type among the activity's fragments. firstOrNull yields null if it
        // never opened, and the next assertion reports that.
        val sheet = activity.supportFragmentManager.fragments.filterIsInstance<UpdatePermissionBottomSheet>().firstOrNull()
        assertNotNull("the video picker's permission sheet opens", sheet)
        sheet!!.requireView().findViewById<View>(R.id.update_permission)!!.performClick()
        ShadowLooper.idleMainLooper()

        // Choosing the option detaches the sheet.
        assertFalse(sheet.isAdded)
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started.action)
        // The settings page targets this app through a package-scheme Uri with no fragment.
        assertEquals(Uri.fromParts("package", context.packageName, null), started.data)
    }
}
