/*
 * Exercises the main menu's Epoxy controller, which holds the layer list in items and builds one
 * row per layer plus a final background row. Each test starts from the photo, sticker and text
 * layers with ids 1, 2 and 3, then checks the id order after adds, drags and moves to the front or
 * back.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu.main

import android.net.Uri
import android.os.Looper
import ixvelio.app.remove.melvovan.screen.editor.common.TextItem
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuImageItem
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuTextItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class EditorMainMenuEpoxyControllerTest {

    private val photo = EditorMenuImageItem(Uri.parse("file:///photo.png"), "photo", 1)
    private val sticker = EditorMenuImageItem(Uri.parse("file:///sticker.png"), "sticker", 2)
    private val text = EditorMenuTextItem(3, TextItem("t", "Sale"))

    private fun controller() = EditorMainMenuEpoxyController().apply { items = listOf(photo, sticker, text) }

    @Test
    fun aLayerAtAnIndexOutOfRangeGoesOnTopAndTheBackgroundRowStaysLast() {
        val controller = controller()
        val added = EditorMenuImageItem(Uri.parse("file:///new.png"), "new", 4)
        // Index 7 is past the three layers, so layer 4 goes to position 0, the top. The next
        // index, 4, equals the size of the four-item list, so layer 5 is appended.
        controller.addLayer(added, index = 7)
        assertEquals(listOf(4, 1, 2, 3), controller.items.map { it.layerId })
        controller.addLayer(EditorMenuTextItem(5, TextItem("u", "End")), index = 4)
        assertEquals(listOf(4, 1, 2, 3, 5), controller.items.map { it.layerId })
        // The main looper is idled so the controller has built its models before the adapter is
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        // Five layer rows, then the background row.
        assertEquals(6, controller.adapter.itemCount)
        assertEquals(EditorMainMenuItemBackgroundViewModel::class.java, controller.adapter.getModelAtPosition(5).javaClass)
    }

    @Test
    fun aDragPastTheEndLandsOnTheLastPlaceAndFrontAndBackMoveToTheEnds() {
        val controller = controller()
        // The target 9 is clamped to the last index, 2, so moving the photo from 0 gives 2, 3, 1.
        controller.onModelMoved(0, 9, photo)
        assertEquals(listOf(2, 3, 1), controller.items.map { it.layerId })
        // bringToFront puts the layer at index 0, and bringToBack puts it at the last index.
        controller.bringToFront(text)
        assertEquals(listOf(3, 2, 1), controller.items.map { it.layerId })
        controller.bringToBack(text)
        assertEquals(listOf(2, 1, 3), controller.items.map { it.layerId })
        // A layer not in the list is at 0.
        assertEquals(0, controller.indexOf(EditorMenuTextItem(9, TextItem("x", "x"))))
        // After the moves the text layer is last, at index 2.
        assertEquals(2, controller.indexOf(text))
    }
}
