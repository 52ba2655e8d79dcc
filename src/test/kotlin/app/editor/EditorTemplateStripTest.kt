/*
 * Drives the editor's template menu against the local backend server. Opening the templates
 * service shows a row of category tabs and a strip of templates. The tests compare these with the
 * backend's own categories and tie the selected tab to the strip's scroll position. They also
 * check the retry layout that appears when the server is down. Each test opens the editor on a
 * photo through openTemplates and polls the UI with waitFor. The server is stopped after every
 * test, and each test starts or stops it itself before opening the editor.
 */
package app.editor

import org.junit.Before
import ixvelio.app.remove.screen.editor.supportGlEs2
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.aitools.backendApi
import app.aitools.photo
import app.aitools.waitFor
import app.dialog.binding.SnapService
import com.google.android.material.tabs.TabLayout
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.editor.MainEditorActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import standin.backend.BackendServer

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EditorTemplateStripTest {

    private val context = RuntimeEnvironment.getApplication()

    /** The editor's canvas needs OpenGL ES 2.0. */
    @Before
    fun glEs() = supportGlEs2()

    @After
    fun stopServer() = BackendServer.stop()

    private fun openTemplates(): MainEditorActivity {
        val intent = Intent(context, MainEditorActivity::class.java).putExtra("uri", Uri.fromFile(photo(context)))
        val activity = Robolectric.buildActivity(MainEditorActivity::class.java, intent).setup().get()
        // The template menu only becomes visible after this service is chosen, so the wait below
        // must finish before any view inside the menu is looked up.
        activity.onServiceClicked(SnapService.ALL.copy(service = "templates"))
        waitFor { activity.binding.editorMenu.menuTemplate.visibility == View.VISIBLE }
        return activity
    }

    private fun tabTitles(activity: MainEditorActivity): List<String> {
        val tabs = activity.binding.editorMenu.menuTemplate.requireViewById<TabLayout>(R.id.category_tab)
        // getTabAt is non-null for every index below tabCount, so the non-null assertion holds
        // here.
        return (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() }
    }

    @Test
    fun theTemplateStripShowsTheBackendsCategoriesAndATappedTemplateIsSelected() {
        BackendServer.start()
        // The expected categories are read straight from the backend's home-categories call as its
        // JSON "data" array, so the assertions follow whatever the local server serves.
        val expected = runBlocking { backendApi(context).getHomeCategories(null, 0) }.body()!!
            .getAsJsonArray("data").map { it.asJsonObject }
        val activity = openTemplates()
        val strip = activity.binding.editorMenu.menuTemplate.requireViewById<RecyclerView>(R.id.rv_template)

        waitFor { tabTitles(activity).isNotEmpty() }
        // Tab titles must equal the category names, in the backend's order.
        assertEquals(expected.map { it.get("name").asString }, tabTitles(activity))
        // Each category's templates follow one another in the strip.
        assertEquals(expected.sumOf { it.getAsJsonArray("items").size() }, strip.adapter!!.itemCount)

        // findViewHolderForAdapterPosition returns null until the row is bound and laid out, so
        // the click waits for it.
        waitFor { strip.findViewHolderForAdapterPosition(0) != null }
        strip.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val first = expected.first().getAsJsonArray("items")[0].asJsonObject.get("id").asString
        // Tapping the first row must select the first item of the first category, matched by id.
        waitFor { activity.viewModel.editorState.value.selectedTemplate?.id == first }
    }

    @Test
    fun afterATappedTabTheStripScrolledBackToTheFirstCategorySelectsItsTab() {
        BackendServer.start()
        val activity = openTemplates()
        val tabs = activity.binding.editorMenu.menuTemplate.requireViewById<TabLayout>(R.id.category_tab)
        val strip = activity.binding.editorMenu.menuTemplate.requireViewById<RecyclerView>(R.id.rv_template)
        // Index 2 needs at least three tabs. Waiting for row 0 to be bound also means its later
        // absence shows the strip really scrolled away.
        waitFor { tabTitles(activity).size > 2 && strip.findViewHolderForAdapterPosition(0) != null }
        tabs.getTabAt(2)!!.view.performClick()
        // Selecting tab 2 must scroll the strip past the start, so position 0 is no longer bound.
        waitFor { tabs.selectedTabPosition == 2 && strip.findViewHolderForAdapterPosition(0) == null }
        strip.scrollToPosition(0)
        // This checks the reverse link: scrolling the strip back to position 0 must move the tab
        // selection to the first category.
        waitFor { tabs.selectedTabPosition == 0 }
    }

    @Test
    fun withTheBackendDownTheStripOffersARetryThatLoadsTheCategories() {
        // Stopped before the editor opens, so the first category load fails.
        BackendServer.stop()
        val activity = openTemplates()
        val menu = activity.binding.editorMenu.menuTemplate
        val retry = menu.requireViewById<View>(R.id.retry_layout)
        // The failed state is reached before the retry layout is checked, and with no categories
        // loaded there is not a single tab.
        waitFor { activity.viewModel.templateListUiState.value == LoadFailedTemplates }
        waitFor { retry.visibility == View.VISIBLE }
        assertEquals(0, tabTitles(activity).size)

        BackendServer.start()
        // The refresh control retries the load now that the server is up. Once the categories
        // arrive, the retry layout must be gone.
        menu.requireViewById<View>(R.id.refresh).performClick()
        waitFor { tabTitles(activity).isNotEmpty() }
        assertEquals(View.GONE, retry.visibility)
    }
}
