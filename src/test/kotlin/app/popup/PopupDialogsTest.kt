/*
 * Drives three popup dialogs inside a Robolectric FragmentActivity and checks what each button
 * reports back and that the button closes its dialog. Every test builds a fresh activity with
 * activity(), shows a dialog with show(), and presses buttons with click(). Both helpers drain the
 * main looper afterwards, so fragment transactions and dismissals have run before the asserts. The
 * pro-preset dialog answers through a fragment result keyed "pro_preset_dialog", which is
 * collected into a list. The permission dialog answers through a callback lambda that is set
 * before it is shown.
 */
package app.popup

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.google.firebase.FirebaseApp
import ixvelio.app.remove.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class PopupDialogsTest {

    @Before
    fun setUp() {
        val context = RuntimeEnvironment.getApplication()
        // On a device FirebaseInitProvider sets up the default app that analytics logs through.
        if (FirebaseApp.getApps(context).none { it.name == FirebaseApp.DEFAULT_APP_NAME }) FirebaseApp.initializeApp(context)
    }

    /**
     * The theme is applied between build and setup, so it is in place before the activity's
     * onCreate runs and the dialogs inflate their views under Material Components.
     */
    private fun activity(): FragmentActivity {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        controller.get().setTheme(R.style.Theme_MaterialComponents_Light)
        return controller.setup().get()
    }

    /**
     * show() only commits a fragment transaction; idling the main looper runs it, so the dialog's
     * view exists for requireView().
     */
    private fun show(activity: FragmentActivity, dialog: DialogFragment, tag: String) {
        dialog.show(activity.supportFragmentManager, tag)
        ShadowLooper.idleMainLooper()
    }

    /**
     * The !! makes the test fail at once if the id is not in the dialog's layout. Idling
     * afterwards lets a dismiss or fragment result posted by the click be delivered.
     */
    private fun click(dialog: DialogFragment, id: Int) {
        dialog.requireView().findViewById<View>(id)!!.performClick()
        ShadowLooper.idleMainLooper()
    }

    private fun proPreset(activity: FragmentActivity, results: MutableList<Bundle>): ProPresetPopupDialog {
        // The listener uses the same request key the dialog is tagged with and the activity as
        // lifecycle owner, so it only fires while the activity is started. Each delivered bundle
        // is appended to results.
        activity.supportFragmentManager.setFragmentResultListener("pro_preset_dialog", activity) { _, bundle -> results += bundle }
        val dialog = ProPresetPopupDialog().also { it.arguments = bundleOf("title" to "Pro sky") }
        show(activity, dialog, "pro_preset_dialog")
        return dialog
    }

    /**
     * The first click must produce exactly one result, since single() fails on duplicates. The
     * second dialog reuses the same listener and list, so its result is read with last().
     */
    @Test
    fun proPresetSubscribeAndRemoveSendTheirChoiceAndClose() {
        val activity = activity()
        val results = mutableListOf<Bundle>()
        var dialog = proPreset(activity, results)
        assertEquals("Pro sky", dialog.requireView().findViewById<TextView>(R.id.tvTitle)!!.text.toString())
        click(dialog, R.id.subscribe_button)
        assertEquals("action_subscribe", results.single().getString("click_action"))
        assertFalse(dialog.isAdded)

        dialog = proPreset(activity, results)
        click(dialog, R.id.remove_preset_button)
        assertEquals("action_remove_preset", results.last().getString("click_action"))
    }

    /**
     * Close must deliver no bundle at all, yet still remove the dialog from the fragment manager.
     */
    @Test
    fun proPresetCloseSendsNoChoice() {
        val activity = activity()
        val results = mutableListOf<Bundle>()
        val dialog = proPreset(activity, results)
        click(dialog, R.id.close)
        assertEquals(0, results.size)
        assertFalse(dialog.isAdded)
    }

    @Test
    fun permissionPopupRunsItsCallbackOnlyForGoToSettings() {
        val activity = activity()
        // opened counts callback runs across both dialogs, so Cancel must leave it at 0 and Go to
        // settings must raise it to exactly 1.
        var opened = 0
        var dialog = PermissionDialog().also { it.callback = { opened++ } }
        show(activity, dialog, "")
        click(dialog, R.id.cancel)
        assertEquals(0, opened)
        assertFalse(dialog.isAdded)

        dialog = PermissionDialog().also { it.callback = { opened++ } }
        show(activity, dialog, "")
        click(dialog, R.id.go_setting)
        assertEquals(1, opened)
        assertFalse(dialog.isAdded)
    }
}
