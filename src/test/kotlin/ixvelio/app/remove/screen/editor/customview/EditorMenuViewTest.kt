package ixvelio.app.remove.screen.editor.customview

import org.junit.Before
import ixvelio.app.remove.screen.editor.supportGlEs2
import app.aitools.remoteConfig
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.aitools.photo
import app.aitools.waitFor
import app.editor.EditorTab
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.editor.MainEditorActivity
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
class EditorMenuViewTest {

    private val context = RuntimeEnvironment.getApplication()

    /** The editor's canvas needs OpenGL ES 2.0. */
    @Before
    fun glEs() = supportGlEs2()

    init {
        BackendServer.start()
    }

    @After
    fun tearDown() {
        remoteConfig("SERVICES_CONFIG_V2", null)
        BackendServer.stop()
    }

    @Test
    fun theEditorShowsItsToolMenuAndATappedToolOpensItsPanel() {
        remoteConfig(
            "SERVICES_CONFIG_V2",
            """[{"id":"filters","is_enabled":true},{"id":"adjust","is_enabled":true},{"id":"assistant","is_enabled":false},{"id":"sky","is_enabled":false}]"""
        )
        val intent = Intent(context, MainEditorActivity::class.java).putExtra("uri", Uri.fromFile(photo(context)))
        val activity = Robolectric.buildActivity(MainEditorActivity::class.java, intent).setup().get()
        val menu = activity.binding.editorMenu
        val tools = menu.requireViewById<RecyclerView>(R.id.all_tools)

        // The tools tab shows the enabled tools in the row and no other panel.
        waitFor { activity.viewModel.editorState.value.filterTabs.isNotEmpty() }
        waitFor { tools.findViewHolderForAdapterPosition(1) != null }
        assertEquals(View.VISIBLE, menu.visibility)
        assertEquals(View.VISIBLE, tools.visibility)
        assertEquals(2, tools.adapter!!.itemCount)
        assertEquals(View.GONE, menu.menuAdjust.visibility)

        // With the assistant off its tab is not in the row, so each index the screen takes names a tab of the row.
        // Tapping the adjust tool selects the adjust tab, whose panel replaces the tool row.
        // The tile's click listener sits on the tile layout inside the item view.
        val tile = (tools.findViewHolderForAdapterPosition(1)!!.itemView as ViewGroup).getChildAt(0)
        assertEquals("Adjust", tile.requireViewById<TextView>(R.id.label_view).text.toString())
        tile.performClick()
        waitFor { menu.menuAdjust.visibility == View.VISIBLE }
        assertEquals(EditorTab.entries.indexOf(EditorTab.ADJUST) - 1, activity.binding.tabLayout.selectedTabPosition)
        assertEquals(View.VISIBLE, menu.menuAdjust.visibility)
        assertEquals(View.GONE, menu.menuSticker.visibility)
        assertEquals(View.GONE, tools.visibility)
        assertEquals(View.GONE, menu.menuTemplate.visibility)
    }
}
