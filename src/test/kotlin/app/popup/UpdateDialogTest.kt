/*
 * Launches the real home activity with a remote VERSION_CONFIG value in place and checks the
 * version prompt that appears as a MessageDialog. The JSON status selects the prompt. Status 2
 * gives the force-update title and body and a single update button, on a dialog that cannot be
 * cancelled. Status 1 gives an update-available title with both update and cancel buttons. In
 * native graphics mode the force-update dialog is also drawn to a PNG under target for visual
 * checking.
 */
package app.popup

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import app.aitools.remoteConfig
import app.aitools.waitFor
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.home.HomeComposeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** The version prompt that BaseActivity shows on the home from the remote VERSION_CONFIG. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class UpdateDialogTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * Resets VERSION_CONFIG to null after each test, so the next home activity does not read this
     * test's status.
     */
    @After
    fun clearVersionConfig() = remoteConfig("VERSION_CONFIG", null)

    /**
     * waitFor polls until the prompt's fragment is attached, because the prompt may be added only
     * after setup returns. single() then fails if more than one prompt was added.
     */
    private fun homeWithPrompt(): Pair<HomeComposeActivity, MessageDialog> {
        val home = Robolectric.buildActivity(HomeComposeActivity::class.java).setup().get()
        waitFor { home.supportFragmentManager.fragments.any { it is MessageDialog } }
        return home to home.supportFragmentManager.fragments.filterIsInstance<MessageDialog>().single()
    }

    @Test
    fun aForceUpdateNamesItselfAndItsButtonOpensTheStoreWithoutClosing() {
        remoteConfig("VERSION_CONFIG", """{"status":2,"url_update":"market://details?id=ixvelio.app.remove"}""")
        val (home, dialog) = homeWithPrompt()

        assertEquals(context.getString(R.string.popup_force_update_title), dialog.binding.title.text.toString())
        assertEquals(context.getString(R.string.popup_force_update_body), dialog.binding.message.text.toString())
        // Guards against the title text being reused as the body.
        assertNotEquals(dialog.binding.title.text.toString(), dialog.binding.message.text.toString())
        assertEquals(context.getString(R.string.popup_force_update_btn_update), dialog.binding.positiveButton.text.toString())
        assertFalse(dialog.binding.negativeButton.isShown)
        assertFalse(dialog.isCancelable)
        // The decor view is drawn into a bitmap of its laid-out size and saved as a PNG. Native
        // graphics mode is what makes the pixels real, and a zero width or height would make
        // createBitmap throw.
        dialog.requireDialog().window!!.decorView.let { v ->
            Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888).also { v.draw(Canvas(it)) }
        }.compress(Bitmap.CompressFormat.PNG, 100, File("target/force-update-dialog.png").outputStream())

        // Update starts an ACTION_VIEW for the configured URL, yet the dialog must still be
        // showing afterwards, so the forced prompt remains after the store opens.
        dialog.binding.positiveButton.performClick()
        val store = shadowOf(home).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("market://details?id=ixvelio.app.remove", store.dataString)
        assertTrue(dialog.requireDialog().isShowing)
    }

    @Test
    fun anUpdateOffersUpdateAndCancel() {
        remoteConfig("VERSION_CONFIG", """{"status":1}""")
        val (_, dialog) = homeWithPrompt()

        assertEquals(context.getString(R.string.popup_update_available_title), dialog.binding.title.text.toString())
        assertEquals(context.getString(R.string.popup_force_update_btn_update), dialog.binding.positiveButton.text.toString())
        assertEquals(View.VISIBLE, dialog.binding.negativeButton.visibility)
        assertEquals(context.getString(R.string.common_cancel), dialog.binding.negativeButton.text.toString())
    }
}
