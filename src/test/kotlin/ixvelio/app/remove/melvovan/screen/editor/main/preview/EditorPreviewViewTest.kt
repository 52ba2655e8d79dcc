/*
 * Checks that EditorPreviewView restacks its layer views in the order given to bringLayersToFront,
 * and that it hides its floating menu when locked. Three layers with generated view ids are added
 * and then reordered as the layer menu would list them. The container's children are read back
 * filtered to those ids, so any other children don't affect the comparison.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.preview

import android.app.Activity
import android.net.Uri
import android.view.View
import androidx.core.view.children
import ixvelio.app.remove.R
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuImageItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EditorPreviewViewTest {

    @Test
    fun previewStacksLayersAsTheLayerMenuOrdersThem() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val preview = EditorPreviewView(activity, null)
        activity.setContentView(preview)
        // View.generateViewId gives each layer a unique id, which the child filter and
        // findViewById later rely on.
        val items = (1..3).map { EditorMenuImageItem(Uri.parse("file:///layer$it.png"), "layer$it", View.generateViewId()) }
        items.forEach { preview.addLayer(it) }

        // The menu lists layers top first; the screen hands the preview their ids bottom first.
        val menuOrder = listOf(items[1], items[2], items[0])
        // The list is reversed so the first id is the bottom layer. With the menu order layer2,
        // layer3, layer1, the ids passed are layer1, layer3, layer2, and the children must end up
        // in that order.
        preview.bringLayersToFront(menuOrder.reversed().map { it.layerId })
        val ids = items.map { it.layerId }
        val stacked = preview.layerContainerView.children.map { it.id }.filter { it in ids }.toList()
        assertEquals(menuOrder.reversed().map { it.layerId }, stacked)

        // Locking the selected layer takes its floating menu away.
        val top = preview.layerContainerView.findViewById<View>(items[1].layerId)!!
        // Selecting a layer makes the menu container visible, which is needed before the lock can
        // be seen to hide it.
        preview.updateSelectionFrame(top)
        assertEquals(View.VISIBLE, preview.findViewById<View>(R.id.menu_container)!!.visibility)
        preview.setLockedState(true)
        assertEquals(View.GONE, preview.findViewById<View>(R.id.menu_container)!!.visibility)
    }
}
