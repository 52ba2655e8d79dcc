/*
 * Checks ConnectionDialogFragment's single action button for two types. With INTERNET it must open
 * the wireless settings and close. With API it must only close, starting no activity.
 */
package app.popup

import android.content.Intent
import android.os.Looper
import android.provider.Settings
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ConnectionDialogFragmentTest {

    @Test
    fun lostInternetButtonOpensNetworkSettings() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // type is set before show(), so the dialog is configured when its view is created.
        val dialog = ConnectionDialogFragment().apply { type = ConnectionType.INTERNET }

        dialog.show(activity.supportFragmentManager, "connection")
        shadowOf(Looper.getMainLooper()).idle()
        dialog.binding.vGoSetting.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // nextStartedActivity returns and removes the next recorded intent; it would be null if
        // the click started nothing.
        val started: Intent = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, started.action)
        assertNull(activity.supportFragmentManager.findFragmentByTag("connection"))
    }

    @Test
    fun serverErrorButtonOnlyCloses() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Same button as the INTERNET case, but here it must start nothing.
        val dialog = ConnectionDialogFragment().apply { type = ConnectionType.API }

        dialog.show(activity.supportFragmentManager, "connection")
        shadowOf(Looper.getMainLooper()).idle()
        dialog.binding.vGoSetting.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // Null means no activity was started.
        assertNull(shadowOf(activity).nextStartedActivity)
        assertNull(activity.supportFragmentManager.findFragmentByTag("connection"))
    }
}
