/*
 * Checks MessageDialog's buttons and visibility rules. The positive button runs its callback,
 * fires onDismissCallback and removes the dialog. The negative button is hidden when no negative
 * option is set or its label is empty, and the title is hidden when no title is set.
 */
package app.popup

import android.os.Looper
import android.view.View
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
class MessageDialogTest {

    @Test
    fun positiveButtonRunsItsOptionAndClosesTheDialog() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        var clicked = false
        var dismissed = false
        val dialog = MessageDialog().apply {
            title = "Title"
            message = "Message"
            // The lambda sets clicked, so the test can see the positive option's action ran.
            positiveOption = DialogCallbacks("OK") { clicked = true }
            onDismissCallback = { dismissed = true }
        }

        dialog.show(activity.supportFragmentManager, "message")
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(dialog.dialog!!.isShowing)
        assertEquals("Message", dialog.binding.message.text.toString())
        // No negativeOption was given, so the negative button starts GONE.
        assertEquals(View.GONE, dialog.binding.negativeButton.visibility)

        dialog.binding.positiveButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(clicked)
        assertTrue(dismissed)
        assertNull(activity.supportFragmentManager.findFragmentByTag("message"))
    }

    @Test
    fun negativeButtonWithEmptyLabelIsHidden() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val dialog = MessageDialog().apply {
            positiveOption = DialogCallbacks("OK")
            // An option with an empty label counts as no negative button.
            negativeOption = DialogCallbacks("")
        }

        dialog.show(activity.supportFragmentManager, "message")
        shadowOf(Looper.getMainLooper()).idle()

        // isShown is false when the view or any of its parents is not visible.
        assertFalse(dialog.binding.negativeButton.isShown)
        // No title was set in this test, so the title view is GONE.
        assertEquals(View.GONE, dialog.binding.title.visibility)
    }
}
