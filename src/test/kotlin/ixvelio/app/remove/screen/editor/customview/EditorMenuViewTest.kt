package ixvelio.app.remove.screen.editor.customview

import org.junit.Before
import ixvelio.app.remove.screen.editor.supportGlEs2
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.aitools.photo
import app.aitools.pickFromHome
import app.aitools.waitFor
import app.editor.EditorTab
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
        BackendServer.stop()
    }

    @Test
    fun theEditorOpenedForAToolListsItsToolsWithThatOneSelectedAndATappedToolOpensItsPanel() {
        // Home's remove-text tile, the picker and the photo's tile: the editor opens on the photo for remove text.
        val intent = pickFromHome(context, "remove_text", photo(context)).first!!
        assertEquals(MainEditorActivity::class.java.name, intent.component!!.className)
        val activity = Robolectric.buildActivity(MainEditorActivity::class.java, intent).setup().get()
        val menu = activity.binding.editorMenu
        val tools = menu.requireViewById<RecyclerView>(R.id.all_tools)
        fun tile(position: Int) = (tools.findViewHolderForAdapterPosition(position)?.itemView as ViewGroup?)?.getChildAt(0)

        // The tools tab shows the shipped config's photo editor tools in the row, remove text selected, and no
        // other panel: filters, adjust, text, stickers, remove text and remove wires.
        waitFor { tile(4)?.isSelected == true }
        assertEquals("remove_text", activity.viewModel.editorState.value.selectedService)
        assertEquals(EditorTab.entries.indexOf(EditorTab.TOOLS), activity.binding.tabLayout.selectedTabPosition)
        assertEquals(View.VISIBLE, menu.visibility)
        assertEquals(View.VISIBLE, tools.visibility)
        assertEquals(6, tools.adapter!!.itemCount)
        assertEquals("Remove text", tile(4)!!.requireViewById<TextView>(R.id.label_view).text.toString())
        assertEquals(View.GONE, menu.menuAdjust.visibility)

        // Tapping the adjust tool selects the adjust tab, whose panel replaces the tool row.
        // The tile's click listener sits on the tile layout inside the item view.
        assertEquals("Adjust", tile(1)!!.requireViewById<TextView>(R.id.label_view).text.toString())
        tile(1)!!.performClick()
        waitFor { menu.menuAdjust.visibility == View.VISIBLE }
        assertEquals(EditorTab.entries.indexOf(EditorTab.ADJUST), activity.binding.tabLayout.selectedTabPosition)
        assertEquals(View.VISIBLE, menu.menuAdjust.visibility)
        assertEquals(View.GONE, menu.menuSticker.visibility)
        assertEquals(View.GONE, tools.visibility)
        assertEquals(View.GONE, menu.menuTemplate.visibility)
    }
}
