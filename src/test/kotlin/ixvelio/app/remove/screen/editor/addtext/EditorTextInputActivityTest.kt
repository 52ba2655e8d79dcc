/*
 * Drives EditorTextInputActivity through Robolectric with an intent carrying "text_value",
 * "text_style" and "tab_position" extras. Tests edit the field, toggle style buttons and pick a
 * colour through the binding. They then idle the main looper so posted work runs before they read
 * the result intent, the field's paint flags or which tab panel is visible.
 */
package ixvelio.app.remove.screen.editor.addtext

import android.app.Activity
import android.content.Intent
import android.graphics.Paint
import android.os.Looper
import androidx.core.content.IntentCompat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class EditorTextInputActivityTest {

    /**
     * Creates and runs the activity through setup() with "Hello" as the starting text and tab 2 by
     * default. Each test takes the live activity with get().
     */
    private fun start(style: EditorTextStyle, tab: Int = 2) =
        Robolectric.buildActivity(
            EditorTextInputActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), EditorTextInputActivity::class.java)
                .putExtra("text_value", "Hello")
                .putExtra("text_style", style)
                .putExtra("tab_position", tab),
        ).setup()

    @Test
    fun doneReturnsTheTypedTextAndTheEditedStyleUnderTheOpeningId() {
        val style = EditorTextStyle(textColor = "#FFFFFF")
        val activity = start(style).get()

        activity.binding.edtText.setText("Hello there")
        activity.binding.textBold.performClick()
        activity.binding.textUnderLine.performClick()
        activity.onColorSelected("#FF0000")
        // Idles the main looper so any work posted by the clicks and the colour choice runs before
        // Done reads the style.
        shadowOf(Looper.getMainLooper()).idle()
        activity.binding.btnDone.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val shadow = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, shadow.resultCode)
        val data = shadow.resultIntent
        assertEquals("Hello there", data.getStringExtra("text_value"))
        val back = IntentCompat.getParcelableExtra(data, "text_style", EditorTextStyle::class.java)!!
        // The returned style keeps the id of the style the screen opened with, while carrying the
        // toggled bold and underline and the new colour.
        assertEquals(style.id, back.id)
        assertTrue(back.isBold)
        assertTrue(back.isUnderline)
        assertEquals("#FF0000", back.textColor)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theTextFieldShowsTheStyleAsItIsEdited() {
        val activity = start(EditorTextStyle()).get()

        activity.binding.textStrikeThrough.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // The bitwise and with STRIKE_THRU_TEXT_FLAG is nonzero only when the field paints
        // strike-through. The typed text itself stays "Hello".
        assertTrue(activity.binding.edtText.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG != 0)
        assertEquals("Hello", activity.binding.edtText.text.toString())
    }

    @Test
    fun theTabPanelsFollowTheSelectedTab() {
        val activity = start(EditorTextStyle(), tab = 1).get()

        assertEquals(android.view.View.VISIBLE, activity.binding.rvFonts.visibility)
        assertEquals(android.view.View.GONE, activity.binding.alignLayout.visibility)

        // Selecting tab 3 reverses the start state from tab 1: the font list hides and the
        // alignment layout shows.
        activity.binding.tabLayout.getTabAt(3)!!.select()

        assertEquals(android.view.View.GONE, activity.binding.rvFonts.visibility)
        assertEquals(android.view.View.VISIBLE, activity.binding.alignLayout.visibility)
    }
}
