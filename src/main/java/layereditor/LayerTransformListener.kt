package layereditor

import android.view.View
import history.LayerAction
import history.createLayerState
import ixvelio.app.remove.melvovan.screen.editor.common.LayerTransformInfo
import ixvelio.app.remove.melvovan.screen.editor.main.LayerEditorActivity
import layers.copyWith

/**
 * The preview's gesture end on a layer (its transform before and after the drag, pinch or turn):
 * one history step, so undo puts the layer back where the gesture started.
 */
class LayerTransformListener(
    private val activity: LayerEditorActivity
) : (View, LayerTransformInfo, LayerTransformInfo) -> Unit {

    override fun invoke(view: View, start: LayerTransformInfo, end: LayerTransformInfo) {
        // A view that is no layer of the menu (or the same transform) leaves the history alone.
        if (start == end) return
        val layer = activity.findLayerById(view.id) ?: return
        val before = layer.copyWith(transformInfo = activity.normalizeTransformInfo(start))
        val after = layer.copyWith(transformInfo = activity.normalizeTransformInfo(end))
        activity.addToHistory(createLayerState(after, LayerAction.UPDATE, before))
    }
}
