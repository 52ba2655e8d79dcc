/*
 * Robolectric tests that drive the layer editor opened on a template from the templates browser,
 * with the bundled backend server running. openEditor starts that server, can swap the Koin-bound
 * ConnectivityMonitor for a proxy whose named methods throw, waits for the template's layers and
 * background, and then advances the clock past the click guard. The tests press menu buttons and
 * check which menu is visible, the intent and preview that the resize screen is started with, and
 * how the background changes after a successful or a failed generation. stopServer closes the
 * server after each test.
 */
package editor.actions

import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Looper
import android.view.View
import androidx.core.content.IntentCompat
import app.network.auth.ConnectivityMonitor
import ixvelio.app.remove.R
import ixvelio.app.remove.melvovan.screen.editor.main.LayerEditorActivity
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuImageItem
import ixvelio.app.remove.melvovan.screen.editor.resize.ResizeActivity
import ixvelio.app.remove.screen.templates.TemplatesActivity
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Proxy
import java.time.Duration

/** The layer editor's main-menu actions (LayerEditorActions), menu Done (LayerEditorClickListener) and background generation. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class LayerEditorActionsTest {

    /**
     * The Robolectric application, used as the context for the editor's start intent.
     */
    private val context = RuntimeEnvironment.getApplication()

    /**
     * Runs before every test because the editor's canvas needs OpenGL ES 2.0.
     */
    @Before
    fun gl() = ixvelio.app.remove.screen.editor.supportGlEs2()

    /**
     * Each openEditor call starts the server, so it is stopped after every test.
     */
    @After
    fun stopServer() = standin.backend.BackendServer.stop()

    /** The browser's first template in the layer editor, its layers loaded; [failing] backend calls throw. */
    private fun openEditor(vararg failing: String): LayerEditorActivity {
        // Serves the templates, layers and generation calls that the waits below depend on.
        standin.backend.BackendServer.start()
        // The Koin-bound monitor, which every call that is not failed is forwarded to.
        val real = org.koin.java.KoinJavaComponent.get<ConnectivityMonitor>(ConnectivityMonitor::class.java)
        // A method whose name is in failing throws an IOException before the real monitor is
        // reached; every other method is invoked on the real one.
        val api = Proxy.newProxyInstance(ConnectivityMonitor::class.java.classLoader, arrayOf(ConnectivityMonitor::class.java)) { _, method, args ->
            if (method.name in failing) throw java.io.IOException("no connection")
            // Reflection wraps whatever the real method throws, so the cause is rethrown unwrapped
            // and callers see the same exception they would get without the proxy.
            try { method.invoke(real, *(args ?: emptyArray())) } catch (e: InvocationTargetException) { throw e.targetException }
        } as ConnectivityMonitor
        // The Koin binding is replaced only when something should fail, so openEditor() with no
        // arguments keeps the real monitor.
        if (failing.isNotEmpty()) loadKoinModules(module { single<ConnectivityMonitor> { api } })
        // The templates screen loads its categories from the server, so its first template comes
        // from the same data on every run.
        val templates = Robolectric.buildActivity(TemplatesActivity::class.java).setup().get()
        app.aitools.waitFor { templates.viewModel.categories.value.isNotEmpty() }
        val started = Intent(context, LayerEditorActivity::class.java)
            .putExtra("ARG_TEMPLATE", templates.viewModel.categories.value.first().items!!.first())
        val editor = Robolectric.buildActivity(LayerEditorActivity::class.java, started).setup().get()
        // The editor counts as ready only once it has at least one image layer and a background,
        // and both load asynchronously.
        app.aitools.waitFor { editor.layers.any { it is EditorMenuImageItem } && editor.viewModel.background.value != null }
        // The click guard drops a click within its interval of the clock's start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Returns the editor after the clock has moved past the click guard, so the first
        // performClick in a test is not dropped.
        return editor
    }

    /**
     * Searches inside main_menu only, so a button id that other menus reuse (btn_done in
     * layer_menu, for example) resolves to the main menu's copy.
     */
    private fun LayerEditorActivity.mainMenuButton(id: Int) = requireViewById<View>(R.id.main_menu).requireViewById<View>(id)

    @Test
    fun theMainMenusLayersOpensTheLayerMenuAndItsDoneGoesBack() {
        val editor = openEditor()
        // Layers swaps the two menus: the layer menu is shown and the main menu hidden; Done
        // reverses this.
        editor.mainMenuButton(R.id.btn_layer).performClick()
        assertEquals(View.VISIBLE, editor.requireViewById<View>(R.id.layer_menu).visibility)
        assertEquals(View.GONE, editor.requireViewById<View>(R.id.main_menu).visibility)
        editor.requireViewById<View>(R.id.layer_menu).requireViewById<View>(R.id.btn_done).performClick()
        assertEquals(View.VISIBLE, editor.requireViewById<View>(R.id.main_menu).visibility)
        assertEquals(View.GONE, editor.requireViewById<View>(R.id.layer_menu).visibility)
    }

    @Test
    fun resizeHandsTheSizesScreenTheCanvasItsBackgroundAndAPreviewOfItsLayers() {
        val editor = openEditor()
        editor.mainMenuButton(R.id.btn_resize).performClick()
        // The resize screen is not started within the click itself, so its intent is awaited.
        app.aitools.waitFor { shadowOf(editor).peekNextStartedActivityForResult() != null }
        val intent = shadowOf(editor).nextStartedActivityForResult.intent
        assertEquals(ResizeActivity::class.java.name, intent.component?.className)
        // The "data" extra must carry the editor's aspect ratio and the URI of the current
        // background.
        val data = IntentCompat.getParcelableExtra(intent, "data", ResizeActivity.ResizeData::class.java)!!
        assertEquals(editor.aspectRatio, data.aspectRatio)
        assertEquals(editor.viewModel.background.value!!.uri, data.backgroundItem.uri)
        // tempUriPreview is a file path; the decoded preview must be exactly as large as the layer
        // container it was drawn from.
        val preview = BitmapFactory.decodeFile(data.tempUriPreview)
        val canvas = editor.previewView.layerContainerView
        assertEquals(canvas.width, preview.width)
        assertEquals(canvas.height, preview.height)
    }

    /** The background menu's Generate: the first photo layer goes to the backend, its answer becomes the background. */
    private fun generate(editor: LayerEditorActivity) {
        // Selecting the background id brings up the background menu, and the looper is idled so
        // the menu is shown before its button is looked up.
        editor.selectLayer(editor.previewView.backgroundId, true)
        shadowOf(Looper.getMainLooper()).idle()
        editor.requireViewById<View>(R.id.background_menu).requireViewById<View>(R.id.btn_generate_background).performClick()
        // Idling lets the click's work start; the result is awaited by the callers.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aGeneratedBackgroundReplacesTheBackground() {
        val editor = openEditor()
        val before = editor.viewModel.background.value
        generate(editor)
        // Waits for any change from the earlier value, because the generation finishes on the
        // backend.
        app.aitools.waitFor { editor.viewModel.background.value != before }
        val generated = editor.viewModel.background.value!!
        // The new background's URI points at a file that decodes as an image.
        assertTrue(BitmapFactory.decodeFile(generated.uri!!.path) != null)
        assertTrue(editor.requireViewById<View>(R.id.btn_generate_background).isEnabled)
        assertEquals(View.GONE, editor.requireViewById<View>(R.id.progress_generate).visibility)
        // Passes when the loading dialog was never created (null) and when it is no longer added.
        assertTrue(editor.loadingDialog?.isAdded != true)
    }

    @Test
    fun aFailedGenerationKeepsTheBackgroundAndEndsTheProgress() {
        // Only removeBackground fails, so the templates, layers and background still load through
        // the real monitor.
        val editor = openEditor("removeBackground")
        val before = editor.viewModel.background.value
        generate(editor)
        // The button becomes enabled again once the failure is handled, so it serves as the signal
        // that generation has ended.
        app.aitools.waitFor { editor.requireViewById<View>(R.id.btn_generate_background).isEnabled }
        // The background from before generation stays in place.
        assertEquals(before, editor.viewModel.background.value)
        assertEquals(View.GONE, editor.requireViewById<View>(R.id.progress_generate).visibility)
        assertTrue(editor.loadingDialog?.isAdded != true)
    }
}
