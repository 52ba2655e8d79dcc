/*
 * Selects a layer in the preview and opens the menu for its type, after a 150 ms pause when
 * animating. The item is copied with the layer's current transform info, so the menu works from
 * its on-screen placement.
 */
package editor.actions

import android.view.View
import kotlinx.coroutines.delay
import layers.copyWith
import ixvelio.app.remove.melvovan.screen.editor.main.LayerEditorActivity
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuBackgroundItem
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuImageItem
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuTextItem

suspend fun selectLayer(animate: Boolean, activity: LayerEditorActivity, layerId: Int) {
    if (animate) {
        delay(150)
    }
    // A missing transform, layer or copy ends the call before the current selection is cleared.
    val info = activity.getTransformInfo(layerId) ?: return
    val item = activity.findLayerById(layerId) ?: return
    val found = item.copyWith(transformInfo = info) ?: return

    with(activity.previewView) {
        clearSelection()
        val layerView = layerContainerView.findViewById<View>(layerId)
        // If no view has that id, the selection stays cleared but the menu is still shown.
        if (layerView != null) {
            layerView.isSelected = true
            multiTouchListener.targetView = layerView
            updateObjectMenu(layerView)
            showBounderAround(layerView, borderHighlighted)
        }
    }
    // Only background, image and text items open a menu, and each menu's scroll is reset to the
    // top.
    when (found) {
        is EditorMenuBackgroundItem -> {
            activity.showMenu(background = true)
            activity.binding.backgroundMenu.setItem(found)
            activity.binding.backgroundMenu.scrollView?.scrollTo(0, 0)
        }
        is EditorMenuImageItem -> {
            activity.showMenu(image = true)
            activity.binding.imageMenu.setItem(found)
            activity.binding.imageMenu.scrollView?.scrollTo(0, 0)
        }
        is EditorMenuTextItem -> {
            activity.showMenu(text = true)
            activity.binding.textMenu.setItem(found)
            activity.binding.textMenu.scrollView?.scrollTo(0, 0)
        }
    }
}
