package app.editor

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.lifecycleScope
import app.aitools.photo
import app.aitools.remoteConfig
import app.aitools.waitFor
import app.dialog.binding.SnapService
import ixvelio.app.remove.screen.editor.MainEditorActivity
import ixvelio.app.remove.screen.editor.supportGlEs2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import kotlinx.coroutines.launch
import standin.backend.BackendServer

/** The assistant's streamed groups reach the editor through the first commit's AssistResultHandler. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AssistResultHandlerTest {

    @Before
    fun glEs() = supportGlEs2()

    init {
        BackendServer.start()
    }

    @After
    fun tearDown() {
        remoteConfig("SERVICES_CONFIG_V2", null)
        remoteConfig("AI_SUGGESTION_CONFIG", null)
        BackendServer.stop()
    }

    /**
     * The assistant tab analyses the photo under the given suggestion config (the shipped one opens no group by
     * itself), with remove background off so that only the enhance is left, which the stand-in scores 0.5.
     */
    private val opened = mutableListOf<String>()

    private fun analysed(config: String): EditorViewModel {
        remoteConfig("SERVICES_CONFIG_V2", """[{"id":"assistant","is_enabled":true},{"id":"enhance_image","is_enabled":true},{"id":"remove_background","is_enabled":false}]""")
        remoteConfig("AI_SUGGESTION_CONFIG", config)
        val context = RuntimeEnvironment.getApplication()
        val intent = Intent(context, MainEditorActivity::class.java).putExtra("uri", Uri.fromFile(photo(context)))
        val activity = Robolectric.buildActivity(MainEditorActivity::class.java, intent).setup().get()
        // Each group that opens, seen as it opens: the opened enhance's result, applied, clears the groups again.
        activity.lifecycleScope.launch { activity.viewModel.toolGroupFlow.collect { it.selectedToolGroup?.let { group -> opened += group.description } } }
        activity.onServiceClicked(SnapService.ALL.copy(service = "assistant"))
        waitFor { opened.isNotEmpty() || activity.viewModel.toolGroupFlow.value.run { toolGroups != null && !isAnalyzingImage } }
        return activity.viewModel
    }

    @Test
    fun autoOpenOpensTheFirstGroupWhoseToolReachesTheThreshold() {
        analysed("""{"threshold":0.5,"auto_open_tool":true}""")
        waitFor { opened.isNotEmpty() }
        assertEquals("Enhance the details", opened.first())
    }

    @Test
    fun noGroupOpensWhenNoToolReachesTheThreshold() {
        assertNull(analysed("""{"threshold":0.9,"auto_open_tool":true}""").toolGroupFlow.value.selectedToolGroup)
        assertEquals(emptyList<String>(), opened)
    }
}
