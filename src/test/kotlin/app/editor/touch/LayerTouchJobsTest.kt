package app.editor.touch

import android.content.Intent
import android.view.View
import app.aitools.waitFor
import app.network.auth.ConnectivityMonitor
import ixvelio.app.remove.melvovan.screen.editor.main.LayerEditorActivity
import ixvelio.app.remove.screen.templates.TemplatesActivity
import android.os.Looper
import androidx.lifecycle.lifecycleScope
import java.time.Duration
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
import standin.backend.BackendServer

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class LayerTouchJobsTest {
    private val context = RuntimeEnvironment.getApplication()

    @After
    fun stopServer() = BackendServer.stop()

    @Test
    fun aLayerSelectedByIdBecomesTheTargetAndItsMenuDeleteRemovesIt() {
        BackendServer.start()
        val api = app.aitools.backendApi(context)
        loadKoinModules(module { single<ConnectivityMonitor> { api } })
        val templates = Robolectric.buildActivity(TemplatesActivity::class.java).setup().get()
        waitFor { templates.viewModel.categories.value.isNotEmpty() }
        val intent = Intent(context, LayerEditorActivity::class.java)
            .putExtra("ARG_TEMPLATE", templates.viewModel.categories.value.first().items!!.first())
        val editor = Robolectric.buildActivity(LayerEditorActivity::class.java, intent).setup().get()
        waitFor { editor.layers.size == 2 }
        val preview = editor.previewView
        val photo = editor.layers.first()
        val layer = preview.layerContainerView.requireViewById<View>(photo.layerId)

        editor.lifecycleScope.launch { SelectLayerByIdCoroutine(preview, photo.layerId).invoke(this) }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        waitFor { layer.isSelected }
        assertEquals(layer, preview.multiTouchListener.targetView)
        assertEquals(layer, preview.selectedView)

        // The layer menu's delete (kind 0) hands the layer to the editor's delete callback.
        LayerMenuClickHandler(preview, layer, 0).invoke(layer)
        waitFor { editor.layers.size == 1 }
        assertNull(preview.layerContainerView.findViewById<View>(photo.layerId))
    }
}
