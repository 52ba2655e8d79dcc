/*
 * Shows the share-app dialog over a plain FragmentActivity and checks its two buttons. Share must
 * start a chooser that wraps an ACTION_SEND intent, store "submitted_sharing" as true through
 * AppBridge, and dismiss the dialog. Close must only dismiss and start nothing. show() does all
 * the setup in order (Firebase default app, themed activity, dialog shown, looper drained) and
 * returns both objects so the tests can inspect started activities.
 */
package app.popup

import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.coroutines.AppBridge
import com.google.firebase.FirebaseApp
import ixvelio.app.remove.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class ShareAppDialogFragmentTest {

    private fun show(): Pair<FragmentActivity, ShareAppDialogFragment> {
        // On a device FirebaseInitProvider sets up the default app that analytics logs through.
        val context = org.robolectric.RuntimeEnvironment.getApplication()
        if (FirebaseApp.getApps(context).none { it.name == FirebaseApp.DEFAULT_APP_NAME }) FirebaseApp.initializeApp(context)
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        // Setting the theme before setup() puts it in place before onCreate, so the dialog's
        // Material views inflate.
        controller.get().setTheme(R.style.Theme_MaterialComponents_Light)
        val activity = controller.setup().get()
        val dialog = ShareAppDialogFragment()
        dialog.show(activity.supportFragmentManager, "ShareDialogFragment")
        ShadowLooper.idleMainLooper()
        return activity to dialog
    }

    @Test
    fun shareOpensTheChooserRemembersTheShareAndCloses() {
        val (activity, dialog) = show()
        dialog.requireView().findViewById<View>(R.id.btn_share)!!.performClick()
        ShadowLooper.idleMainLooper()

        // nextStartedActivity pops the oldest recorded start, so this is the chooser launched by
        // the click.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, started.action)
        // The chooser carries the actual share intent in EXTRA_INTENT; the !! fails the test if it
        // is missing.
        val sent = started.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, sent.action)
        assertTrue(AppBridge.getBoolean(null, "submitted_sharing", false))
        assertFalse(dialog.isAdded)
    }

    @Test
    fun closeOnlyDismisses() {
        val (activity, dialog) = show()
        dialog.requireView().findViewById<View>(R.id.btn_close)!!.performClick()
        ShadowLooper.idleMainLooper()
        assertFalse(dialog.isAdded)
        // null means the close click started no activity at all.
        assertEquals(null, shadowOf(activity).nextStartedActivity)
    }
}
