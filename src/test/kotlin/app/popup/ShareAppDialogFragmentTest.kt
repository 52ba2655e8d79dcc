package app.popup

import android.content.Intent
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import app.coroutines.AppBridge
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import va.AppContext

@RunWith(RobolectricTestRunner::class)
class ShareAppDialogFragmentTest {

    @Test
    fun shareButtonOpensTheChooserWithTheSharingTextAndRecordsTheShare() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val dialog = ShareAppDialogFragment()
        dialog.show(activity.supportFragmentManager, "share")
        shadowOf(Looper.getMainLooper()).idle()

        dialog.requireView().findViewById<android.view.View>(ixvelio.app.remove.R.id.btnShare)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith("Try this app: "))
        assertTrue(AppBridge.getBoolean(AppContext.getPreferences(), "submitted_sharing", false))
        assertNull(activity.supportFragmentManager.findFragmentByTag("share"))
    }
}
