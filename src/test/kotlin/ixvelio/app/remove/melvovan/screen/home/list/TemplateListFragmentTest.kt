/*
 * Walks the template flow from start to finish: the editor's template strip, its more button, the
 * full TemplateListFragment hosted in ContainerFragmentActivity, and the pick returned to the
 * editor. The expected data is fetched first from BackendServer's two category pages, so the list
 * can be compared id for id. Results travel as activity-for-result intents, and the test replays
 * them with Robolectric shadows because the activities it builds are not linked to each other.
 * Native graphics mode lets the list be drawn to a PNG under target.
 */
package ixvelio.app.remove.melvovan.screen.home.list

import org.junit.Before
import ixvelio.app.remove.screen.editor.supportGlEs2
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.aitools.backendApi
import app.aitools.photo
import app.aitools.waitFor
import app.dialog.binding.SnapService
import app.editor.LoadedTemplatesList
import com.google.android.material.tabs.TabLayout
import ixvelio.app.remove.R
import ixvelio.app.remove.base.ContainerFragmentActivity
import ixvelio.app.remove.melvovan.data.template.Template
import ixvelio.app.remove.screen.editor.MainEditorActivity
import kotlinx.coroutines.runBlocking
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import standin.backend.BackendServer

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TemplateListFragmentTest {

    private val context = RuntimeEnvironment.getApplication()

    /** The editor's canvas needs OpenGL ES 2.0. */
    @Before
    fun glEs() = supportGlEs2()

    @After
    fun stopServer() = BackendServer.stop()

    @Test
    fun theStripsMoreButtonOpensTheFullListWhosePickedTemplateGoesToTheEditor() {
        BackendServer.start()
        val api = backendApi(context)
        // Every page of categories the backend has, in its order.
        val expected = (0..1).flatMap { page ->
            runBlocking { api.getHomeCategories(null, page) }.body()!!.getAsJsonArray("data").map { it.asJsonObject }
        }
        val intent = Intent(context, MainEditorActivity::class.java).putExtra("uri", Uri.fromFile(photo(context)))
        val editor = Robolectric.buildActivity(MainEditorActivity::class.java, intent).setup().get()
        // This click opens the template menu. The strip is ready once the UI state is
        // LoadedTemplatesList and the category tabs are filled.
        editor.onServiceClicked(SnapService.ALL.copy(service = "templates"))
        val menu = editor.binding.editorMenu.menuTemplate
        waitFor { editor.viewModel.templateListUiState.value is LoadedTemplatesList }
        waitFor { menu.requireViewById<TabLayout>(R.id.category_tab).tabCount > 0 }

        menu.requireViewById<View>(R.id.more_button).performClick()
        // The more button starts the list for a result, so its intent is taken from the for-result
        // queue and used to build a real host activity.
        val started = shadowOf(editor).nextStartedActivityForResult
        assertEquals(ContainerFragmentActivity::class.java.name, started.intent.component!!.className)
        val host = Robolectric.buildActivity(ContainerFragmentActivity::class.java, started.intent).setup().get()
        // single() also checks that the host carries exactly one fragment.
        val list = host.supportFragmentManager.fragments.single() as TemplateListFragment
        val grid = list.requireView().requireViewById<RecyclerView>(R.id.rcvList)

        // The strip's first page comes along; the list's end asks the backend for the next one.
        waitFor { grid.adapter!!.itemCount > 0 }
        // Reaching the last position triggers the next page. Waiting on the category count, not on
        // the adapter, keeps the test from passing with the first page alone.
        grid.scrollToPosition(grid.adapter!!.itemCount - 1)
        waitFor { list.categoryController.items.size == expected.size }
        assertEquals(expected.map { it.get("id").asString }, list.categoryController.items.map { it.id })
        // The templates are expected as every category's items, flattened in category order.
        assertEquals(
            expected.flatMap { c -> c.getAsJsonArray("items").map { it.asJsonObject.get("id").asString } },
            list.templateController.items.map { it.template.id },
        )

        grid.scrollToPosition(0)
        // After scrolling back, position 0 has no view holder to click until a layout pass runs.
        waitFor { grid.findViewHolderForAdapterPosition(0) != null }
        val screen = host.window.decorView
        // coerceAtLeast(1) keeps createBitmap from throwing if the window has a zero width or
        // height.
        val bitmap = Bitmap.createBitmap(screen.width.coerceAtLeast(1), screen.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(bitmap))
        File("target/template-list.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        grid.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Clicking a template finishes the host with a Template parcelled under selectedTemplate.
        waitFor { host.isFinishing }
        val result = shadowOf(host).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(host).resultCode)
        val picked = result.getParcelableExtra<Template>("selectedTemplate")!!
        // The first cell is the first category's first item.
        assertEquals(expected.first().getAsJsonArray("items")[0].asJsonObject.get("id").asString, picked.id)

        // receiveResult delivers the host's result to the editor against the original intent, as
        // the framework would.
        shadowOf(editor).receiveResult(started.intent, Activity.RESULT_OK, result)
        waitFor { editor.viewModel.editorState.value.selectedTemplate?.id == picked.id }
    }
}
