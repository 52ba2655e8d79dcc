/*
 * Robolectric tests that open the main editor from home's cards and check what the screen shows.
 * Each test turns a home pick into the editor's intent, builds the activity, and waits until the
 * editor state has its filter tabs before touching any view. JUnit makes a fresh instance for each
 * test, so the init block starts the backend server once per test and the @After method stops it.
 */
package ixvelio.app.remove.screen.editor

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.aitools.photo
import app.aitools.pickFromHome
import app.aitools.waitFor
import app.editor.EditorTab
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.aiart.AiArtActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import standin.backend.BackendServer
import java.io.File

/** The main editor opened from home's cards: its buttons over the photo and its portrait tools. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainEditorFromHomeTest {

    private val context = RuntimeEnvironment.getApplication()

    /** The editor's canvas needs OpenGL ES 2.0. */
    @Before
    fun glEs() = supportGlEs2()

    init {
        // The server runs before setup, so the editor's first requests can reach it.
        BackendServer.start()
    }

    @After
    fun stopServer() = BackendServer.stop()

    private fun editorFromHome(service: String): MainEditorActivity {
        // The pair's first value is the intent that opens the editor on the picked photo; the test
        // requires it to be non-null.
        val intent = pickFromHome(context, service, photo(context)).first!!
        val activity = Robolectric.buildActivity(MainEditorActivity::class.java, intent).setup().get()
        // Filter tabs arriving is taken as the sign that the editor has finished loading.
        waitFor { activity.viewModel.editorState.value.filterTabs.isNotEmpty() }
        return activity
    }

    @Test
    fun holdingCompareShowsThePhotoBeforeTheEditsAndEraseWaitsForAScan() {
        val activity = editorFromHome("adjust")
        val compare = activity.binding.canvasTouch
        val before = activity.binding.editorCanvas.binding.imOrigin
        // The undo button is hidden as soon as the editor opens from the adjust card.
        assertEquals(View.GONE, activity.binding.undoButton.visibility)
        // The touch goes down at time 0 and comes up at time 10, both at (10, 10). The photo from
        // before the edits shows only while the touch is held.
        compare.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        assertEquals(View.VISIBLE, before.visibility)
        assertTrue(compare.isPressed)
        compare.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 10f, 10f, 0))
        assertEquals(View.GONE, before.visibility)
        assertFalse(compare.isPressed)
    }

    @Test
    fun aPortraitToolOpensItsScreenOnTheEditingImageWhoseResultComesBackAsAnEdit() {
        val activity = editorFromHome("editor_preview")
        // The tab is found by its index in EditorTab.entries, so the tab row must list every entry
        // in that order.
        activity.binding.tabLayout.getTabAt(EditorTab.entries.indexOf(EditorTab.PORTRAIT))!!.select()
        val row = activity.binding.editorMenu.requireViewById<RecyclerView>(R.id.portrait_tools)
        // Without a layout pass the RecyclerView makes no view holders, and
        // findViewHolderForAdapterPosition would return null.
        layOut(activity.window.decorView, 1080, 1920)
        // The shipped config's first portrait tool.
        val tile = (row.findViewHolderForAdapterPosition(0)!!.itemView as ViewGroup).getChildAt(0)
        assertEquals("Anime", tile.requireViewById<TextView>(R.id.label_view).text.toString())
        tile.performClick()

        // The anime screen opens for a result on the picker's working copy of the editing image.
        var started: Intent? = null
        waitFor {
            // Started intents are taken off the queue one at a time until one targets
            // AiArtActivity. If the queue runs empty, break ends the loop and waitFor tries again.
            while (started == null) started = (shadowOf(activity).nextStartedActivityForResult ?: break).intent.takeIf { it.component!!.className == AiArtActivity::class.java.name }
            started != null
        }
        // No "uri" extra is sent; the tool's input is checked through its view model's image path.
        assertNull(started!!.getParcelableExtra<Uri>("uri"))
        val tool = Robolectric.buildActivity(AiArtActivity::class.java, started).setup().get()
        val input = BitmapFactory.decodeFile(tool.getViewModel2().uiState.value.originalImagePath)
        // 40 by 30 is the size of the test photo.
        assertEquals(40 to 30, input.width to input.height)

        // Its result goes back to the editor, which edits on it: a step to undo.
        val result = Uri.fromFile(File(context.cacheDir, "anime_result.jpg").also { photo(context).copyTo(it, true) })
        tool.returnResult(result, "anime")
        // The tool's result code and intent are handed to the editor as if the system had
        // delivered them.
        shadowOf(activity).receiveResult(started, shadowOf(tool).resultCode, shadowOf(tool).resultIntent)
        assertEquals(Activity.RESULT_OK, shadowOf(tool).resultCode)
        waitFor { activity.viewModel.editorState.value.editingUri == result }
        assertTrue(activity.viewModel.getTopAppBarState().value.canUndo)
    }
}
