package ixvelio.app.remove.melvovan.screen.editor.main

import android.content.Intent
import android.os.Looper
import android.view.View
import app.melvovan.layer.LayerWrapperView
import app.network.auth.ConnectivityMonitor
import ixvelio.app.remove.R
import ixvelio.app.remove.melvovan.screen.editor.addtext.AddTextDialogFragment
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuImageItem
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuTextItem
import ixvelio.app.remove.screen.templates.TemplatesActivity
import org.junit.Assert.assertEquals
import org.junit.After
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

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class LayerEditorActivityTest {

    private val context = RuntimeEnvironment.getApplication()

    // Another sandbox's stop() would otherwise drop this sandbox's running server from the registry
    // and leave it holding the port.
    @After
    fun stopServer() = standin.backend.BackendServer.stop()

    @Test
    fun aTemplateOfTheBrowserOpensInTheLayerEditorWithItsPhotoLayer() {
        standin.backend.BackendServer.start()
        val api = app.aitools.backendApi(context)
        loadKoinModules(module { single<ConnectivityMonitor> { api } })
        val templates = Robolectric.buildActivity(TemplatesActivity::class.java).setup().get()
        app.aitools.waitFor { templates.viewModel.categories.value.isNotEmpty() }
        // A tap in the browser opens the photo picker (TemplateClickHandler); the editor's entry
        // intent is the one OpenTemplateContinuation sends, the template under ARG_TEMPLATE.
        val started = Intent(context, LayerEditorActivity::class.java)
            .putExtra("ARG_TEMPLATE", templates.viewModel.categories.value.first().items!!.first())

        val editor = Robolectric.buildActivity(LayerEditorActivity::class.java, started).setup().get()
        // The template's photo is fetched from the backend before the layers show.
        app.aitools.waitFor { editor.layers.isNotEmpty() }
        val photo = editor.layers.single() as EditorMenuImageItem
        assertTrue(photo.isReplaceable)
        val layerView = editor.previewView.layerContainerView.findViewById<View>(photo.layerId)
        assertTrue(layerView is LayerWrapperView)
        // Loaded: the thumbnail gives way to the canvas, the main menu shows.
        assertEquals(View.GONE, editor.requireViewById<View>(R.id.thumbnail_view).visibility)
        assertEquals(View.VISIBLE, editor.requireViewById<View>(R.id.menu_layout).visibility)
        assertEquals(View.VISIBLE, editor.requireViewById<View>(R.id.main_menu).visibility)
        // Nothing edited yet: nothing to undo.
        assertTrue(!editor.requireViewById<View>(R.id.undo_button).isEnabled)

        // Add text: the dialog's Done lands a text layer with the typed text.
        editor.requireViewById<View>(R.id.add_text_button).performClick()
        editor.supportFragmentManager.executePendingTransactions()
        val dialog = editor.supportFragmentManager.fragments.filterIsInstance<AddTextDialogFragment>().single()
        dialog.editText.setText("Hello")
        dialog.binding.tvDone.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val text = editor.layers.filterIsInstance<EditorMenuTextItem>().single()
        assertEquals("Hello", text.textItem.text)
        assertEquals(2, editor.layers.size)
    }
}
