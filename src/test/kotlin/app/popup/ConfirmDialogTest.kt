/*
 * Shows ConfirmDialog over an AppCompatActivity and checks that its OK label is applied. Tapping
 * cancel must run only onCancel and remove the dialog from the fragment manager.
 */
package app.popup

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

@RunWith(RobolectricTestRunner::class)
class ConfirmDialogTest {

    @Test
    fun cancelRunsOnlyTheCancelActionAndCloses() {
        // setup() drives the activity to resumed, which the fragment manager needs before it can
        // show a dialog.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val calls = mutableListOf<String>()
        val dialog = ConfirmDialog().apply {
            message = "Discard the changes?"
            okText = "Discard"
            onOk = { calls += "ok" }
            onCancel = { calls += "cancel" }
        }

        // show() commits a fragment transaction; idling the main looper executes it, so binding
        // exists before it is read.
        dialog.show(activity.supportFragmentManager, "confirm")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Discard", dialog.binding.tvConfirm.text.toString())

        dialog.binding.vCancel.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("cancel"), calls)
        // Idling after the click lets the dismiss transaction finish, after which the tag no
        // longer resolves.
        assertNull(activity.supportFragmentManager.findFragmentByTag("confirm"))
        assertFalse(dialog.isAdded)
    }
}
