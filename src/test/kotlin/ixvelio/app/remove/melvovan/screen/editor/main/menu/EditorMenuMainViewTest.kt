/*
 * Drives the editor's menu views under Robolectric by clicking their buttons and recording which
 * callbacks fire, in what order and with what lock state. Each test attaches its callbacks,
 * advances the main looper clock by a second, clicks the buttons from a fixed id list, and
 * compares the recorded sequence with the expected one. The image and text menus hand the item and
 * the tapped view to one callback. The adjust submenu instead reports the layer's adjust list
 * through its listener.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu

import android.net.Uri
import android.os.Looper
import android.view.View
import org.robolectric.RuntimeEnvironment
import ixvelio.app.remove.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ixvelio.app.remove.melvovan.screen.editor.common.TextItem
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.adjustment.AdjustListener
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.adjustment.EditorSubmenuAdjustView
import ixvelio.app.remove.melvovan.screen.editor.main.model.LayerAdjust
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class EditorMenuMainViewTest {

    @Test
    fun eachMainMenuButtonRunsItsOwnCallback() {
        val menu = EditorMenuMainView(RuntimeEnvironment.getApplication(), null)
        // Each callback appends its own tag, so one assert checks both that every button fired and
        // the order in which they fired.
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

        // The counter shows the count as plain text, and passing null hides the counter with GONE.
        menu.setEditCount(3)
        assertEquals("3", menu.findViewById<android.widget.TextView>(R.id.counter)!!.text.toString())
        menu.setEditCount(null)
        assertEquals(View.GONE, menu.findViewById<View>(R.id.counter)!!.visibility)
    }

    @Test
    fun imageMenuReportsTheTappedActionAndTogglesTheLock() {
        val menu = EditorMenuImageView(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet().build())
        // No isLocked argument is passed, so the item starts unlocked, and the false values in the
        // expected list rely on that.
        menu.setItem(EditorMenuImageItem(Uri.parse("file:///photo.png"), "Photo", 7))
        val got = mutableListOf<Pair<Int, Boolean>>()
        menu.callback = { layer, view -> got += view.id to layer.isLocked }
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        for (id in listOf(R.id.btn_shadow, R.id.btn_outline, R.id.option_duplicate, R.id.option_lock)) {
            menu.findViewById<View>(id)!!.performClick()
        }
        // The lock button hands on the item with its lock already toggled.
        assertEquals(
            listOf(R.id.btn_shadow to false, R.id.btn_outline to false, R.id.option_duplicate to false, R.id.option_lock to true),
            got
        )

        // A locked item swaps what is shown: the unlock row becomes visible and the scroller is
        // hidden.
        menu.setItem(EditorMenuImageItem(Uri.parse("file:///photo.png"), "Photo", 7, isLocked = true))
        assertEquals(View.VISIBLE, menu.findViewById<View>(R.id.ll_unlock)!!.visibility)
        assertEquals(View.GONE, menu.findViewById<View>(R.id.scroller)!!.visibility)
    }

    @Test
    fun textMenuReportsTheTappedActionAndTogglesTheLock() {
        val menu = EditorMenuTextView(RuntimeEnvironment.getApplication(), null)
        menu.setItem(EditorMenuTextItem(3, TextItem("t", "Hello")))
        val got = mutableListOf<Pair<Int, Boolean>>()
        // Unlike the image menu's callback, this one has its second argument cast to View before
        // its id is read.
        menu.callback = { layer, view -> got += (view as View).id to layer.isLocked }
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        for (id in listOf(R.id.option_edit_text, R.id.option_style, R.id.btn_shadow, R.id.option_lock)) {
            menu.findViewById<View>(id)!!.performClick()
        }
        assertEquals(
            listOf(R.id.option_edit_text to false, R.id.option_style to false, R.id.btn_shadow to false, R.id.option_lock to true),
            got
        )
        assertEquals("Hello", menu.findViewById<android.widget.TextView>(R.id.title)!!.text.toString())
    }

    @Test
    fun adjustMenuSwitchedOffReportsNoAdjustsAndOnRestoresThem() {
        // The application context is wrapped in the editor theme before the submenu view is built
        // from it.
        val menu = EditorSubmenuAdjustView(android.view.ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_Editor), null)
        val reported = mutableListOf<List<LayerAdjust>>()
        menu.adjustListener = AdjustListener { _, adjusts -> reported += adjusts }
        // The item carries only a contrast adjust at 40.
        menu.setItem(EditorMenuImageItem(Uri.parse("file:///photo.png"), "Photo", 7, adjusts = listOf(LayerAdjust("contrast", 40f))))
        val toggle = menu.findViewById<android.widget.CompoundButton>(R.id.switch_enable)!!
        // The first click switches adjusts off and reports an empty list. The second switches them
        // back on and reports four adjusts in a fixed order: brightness 0, contrast kept at 40,
        // saturation 0 and opacity 100.
        toggle.performClick()
        toggle.performClick()
        assertEquals(
            listOf(
                emptyList(),
                listOf(LayerAdjust("brightness", 0f), LayerAdjust("contrast", 40f), LayerAdjust("saturation", 0f), LayerAdjust("opacity", 100f))
            ),
            reported
        )
    }
}
