/*
 * Checks that LoadingDialogFragment shows its bundle_title text, cannot be cancelled, and
 * dismisses itself after about three seconds.
 */
package app.popup

import android.os.Bundle
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LoadingDialogFragmentTest {

    @Test
    fun showsItsTitleAndClosesItselfAfterThreeSeconds() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // bundle_title is the argument key the dialog reads its text from.
        val dialog = LoadingDialogFragment().apply { arguments = Bundle().apply { putString("bundle_title", "Saved") } }

        dialog.show(activity.supportFragmentManager, "saved")
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isCancelable)
        assertEquals("Saved", dialog.requireDialog().findViewById<android.widget.TextView>(ixvelio.app.remove.R.id.vContent)!!.text.toString())

        // launchWhenStarted delays on the coroutines' own timer thread, so real time has to pass.
        var waits = 0
        // Polls up to 60 times at 100 ms, about six seconds, idling the main looper each time so
        // the dismiss transaction can run.
        while (activity.supportFragmentManager.findFragmentByTag("saved") != null && waits < 60) {
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idle()
            waits++
        }
        // Still open after two seconds, closed within six.
        assertTrue(waits > 20)

        // Fails if the loop above ran out of its 60 waits with the dialog still attached.
        assertNull(activity.supportFragmentManager.findFragmentByTag("saved"))
    }
}
