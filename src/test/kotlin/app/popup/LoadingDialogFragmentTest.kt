package app.popup

import android.os.Bundle
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LoadingDialogFragmentTest {

    @Test
    fun showsItsTitleAndClosesItselfAfterThreeSeconds() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val dialog = LoadingDialogFragment().apply { arguments = Bundle().apply { putString("bundle_title", "Saved") } }

        dialog.show(activity.supportFragmentManager, "saved")
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isCancelable)
        assertEquals("Saved", dialog.requireDialog().findViewById<android.widget.TextView>(ixvelio.app.remove.R.id.vContent)!!.text.toString())

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100))

        assertNull(activity.supportFragmentManager.findFragmentByTag("saved"))
    }
}
