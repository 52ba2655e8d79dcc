package app.editor

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.activity.result.ActivityResult
import app.aitools.photo
import app.aitools.waitFor
import editor.EditorResultCallback
import kotlinx.coroutines.flow.update
import ixvelio.app.remove.screen.editor.MainEditorActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.backend.BackendServer
import state.PickupImageState

/** A photo picked inside the main editor reaches its tool through PickerSelectionCollector. */
@RunWith(RobolectricTestRunner::class)
class PickerSelectionCollectorTest {

    private val context = RuntimeEnvironment.getApplication()

    init {
        BackendServer.start()
    }

    @After
    fun stopServer() = BackendServer.stop()

    private fun editor(): MainEditorActivity {
        val intent = Intent(context, MainEditorActivity::class.java).putExtra("uri", Uri.fromFile(photo(context)))
        val activity = Robolectric.buildActivity(MainEditorActivity::class.java, intent).setup().get()
        waitFor { activity.viewModel.editorState.value.filterTabs.isNotEmpty() }
        return activity
    }

    @Test
    fun aPhotoPickedForRemoveObjectsOpensThatToolForAResult() {
        val activity = editor()
        activity.viewModel.editorState.update { it.copy(selectedService = "remove_object") }
        // The image picker's result, as the editor's picker launcher hands it back.
        EditorResultCallback(activity, 1)
            .onActivityResult(ActivityResult(Activity.RESULT_OK, Intent().putExtra("uri", Uri.fromFile(photo(context)))))
        waitFor { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val started = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals("ixvelio.app.remove.screen.removeobj.RemoveObjectActivity", started.component!!.className)
        // After a success the picker is back to idle, ready for the next pick.
        waitFor { activity.viewModel.getDelegateState().value == PickupImageState.Idle }
    }
}
