package kw

import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import app.aitools.backendApi
import app.aitools.waitFor
import ixvelio.app.remove.R
import ixvelio.app.remove.base.ContainerFragmentActivity
import ixvelio.app.remove.melvovan.data.template.Template
import ixvelio.app.remove.screen.picker.data.AssetPickerConfig
import ixvelio.app.remove.screen.picker.data.SelectionType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pc.create
import standin.backend.BackendServer

@RunWith(RobolectricTestRunner::class)
class TemplateClickHandlerTest {

    private val context = RuntimeEnvironment.getApplication()

    @After
    fun stopServer() = BackendServer.stop()

    @Test
    fun aPickedOnePhotoTemplateOpensTheSinglePhotoPickerWithIt() {
        BackendServer.start()
        backendApi(context)
        val intent = create(context, TemplateClickHandler::class.java, bundleOf())
        val host = Robolectric.buildActivity(ContainerFragmentActivity::class.java, intent).setup().get()
        val list = host.supportFragmentManager.fragments.single() as TemplateClickHandler
        val grid = list.requireView().requireViewById<RecyclerView>(R.id.rcvList)
        waitFor { grid.findViewHolderForAdapterPosition(0) != null }
        val first = list.templateController.items.first().template
        grid.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        waitFor { shadowOf(host).peekNextStartedActivity() != null }
        // The backend's templates hold one photo to fill, so the single-photo picker opens, not the multi-photo one.
        val started = shadowOf(host).nextStartedActivity
        assertEquals("ixvelio.app.remove.screen.picker.ui.AssetPickerActivity", started.component!!.className)
        @Suppress("DEPRECATION")
        val config = started.getParcelableExtra<AssetPickerConfig>("config")!!
        assertEquals("templates", config.service)
        assertEquals(SelectionType.Single, config.selectionType)
        @Suppress("DEPRECATION")
        assertEquals(first.id, started.getParcelableExtra<Template>("template")!!.id)
    }
}
