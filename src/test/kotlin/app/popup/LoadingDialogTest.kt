/*
 * Checks that LoadingDialog is shown as non-cancelable with the first of its dialog_title texts,
 * then switches to the next one once the main looper's clock moves on.
 */
package app.popup

import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LoadingDialogTest {

    @Test
    fun showsItsTextsInTurnOverTheScreen() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val dialog = LoadingDialog().apply {
            // The texts come in order from a string ArrayList under dialog_title.
            arguments = Bundle().apply { putStringArrayList("dialog_title", arrayListOf("Uploading", "Processing")) }
        }

        dialog.show(activity.supportFragmentManager, "loading")
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(dialog.dialog!!.isShowing)
        assertFalse(dialog.isCancelable)
        assertEquals(View.VISIBLE, dialog.binding.title.visibility)
        assertEquals("Uploading", dialog.binding.title.text.toString())

        // Moves Robolectric's main-looper clock on 1.6 s without real waiting, long enough for the
        // title to change to the second text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600))

        assertEquals("Processing", dialog.binding.title.text.toString())
    }
}
