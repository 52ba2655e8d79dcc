package ixvelio.app.remove.melvovan.screen.editor.main.menu

import android.os.Looper
import android.view.View
import org.robolectric.RuntimeEnvironment
import ixvelio.app.remove.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class EditorMenuMainViewTest {

    @Test
    fun eachMainMenuButtonRunsItsOwnCallback() {
        val menu = EditorMenuMainView(RuntimeEnvironment.getApplication(), null)
        val ran = mutableListOf<String>()
        menu.insertCallback = { ran += "insert" }
        menu.resizeCallback = { ran += "resize" }
        menu.addTextCallback = { ran += "text" }
        menu.layerCallback = { ran += "layer" }
        menu.replaceBackgroundCallback = { ran += "background" }
        menu.onDoneCallback = { ran += "done" }
        // The buttons drop taps within 500 ms of the clock's start.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        for (id in listOf(R.id.btn_insert, R.id.btn_resize, R.id.btn_add_text, R.id.btn_layer, R.id.layout_replace_background, R.id.done)) {
            menu.findViewById<View>(id)!!.performClick()
        }
        assertEquals(listOf("insert", "resize", "text", "layer", "background", "done"), ran)

        menu.setEditCount(3)
        assertEquals("3", menu.findViewById<android.widget.TextView>(R.id.counter)!!.text.toString())
        menu.setEditCount(null)
        assertEquals(View.GONE, menu.findViewById<View>(R.id.counter)!!.visibility)
    }
}
