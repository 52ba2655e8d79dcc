/*
 * Tests the permanent-denial path of PermissionsCheckListener. It builds a plain FragmentActivity
 * with a MaterialComponents theme. It then uses reflection to build a Dexter report holding one
 * permanently denied READ_MEDIA_IMAGES response, and passes that report to the listener. The
 * callback must receive false exactly once, and exactly one PermissionDialog must be shown.
 * Clicking the dialog's go_setting view must then start the app-details settings screen.
 */
package ixvelio.app.remove.screen.picker

import android.provider.Settings
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.popup.PermissionDialog
import com.google.firebase.FirebaseApp
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.listener.PermissionDeniedResponse
import ixvelio.app.remove.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class PermissionsCheckListenerTest {

    @Test
    fun permanentDenialShowsTheDialogWhoseGoToSettingsOpensAppSettings() {
        val context = RuntimeEnvironment.getApplication()
        // initializeApp fails if the default app already exists, so it is called only when the
        // default app is missing.
        if (FirebaseApp.getApps(context).none { it.name == FirebaseApp.DEFAULT_APP_NAME }) FirebaseApp.initializeApp(context)
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        // The theme is set on the instance before setup(), so it is in place when onCreate
        // inflates views.
        controller.get().setTheme(R.style.Theme_MaterialComponents_Light)
        val activity = controller.setup().get()
        // Dexter builds its report itself (package-private); the test fills one the same way.
        val report = MultiplePermissionsReport::class.java.getDeclaredConstructor().apply { isAccessible = true }.newInstance()
        MultiplePermissionsReport::class.java.getDeclaredMethod("addDeniedPermissionResponse", PermissionDeniedResponse::class.java)
            .apply { isAccessible = true }.invoke(report, PermissionDeniedResponse.from("android.permission.READ_MEDIA_IMAGES", true))
        val results = mutableListOf<Any?>()

        PermissionsCheckListener(ImagePickerLauncher(activity), { granted: Any? -> results += granted }, 0).onPermissionsChecked(report)
        // Idling the main looper lets the dialog's fragment transaction commit before the
        // fragments are read.
        ShadowLooper.idleMainLooper()

        assertEquals(listOf(false), results)
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<PermissionDialog>().single()
        dialog.requireView().findViewById<View>(R.id.go_setting)!!.performClick()
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).nextStartedActivity.action)
    }
}
