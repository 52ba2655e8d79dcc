package history

import editormenu.EditorMenuItem
import ixvelio.app.remove.melvovan.data.template.AspectRatio
import ixvelio.app.remove.melvovan.screen.editor.main.model.UndoRedoLayerState

/**
 * One layer step: [item] is the layer after the change, [previousItem] before it (null for an
 * added or removed layer), [position] its index in the layer list, top first.
 */
data class LayerUndoState(
    val item: EditorMenuItem,
    val action: LayerAction,
    val previousItem: EditorMenuItem? = null,
    val position: Int = 0
) : UndoRedoLayerState

/** A canvas resize from [previousRatio] to [ratio]. */
data class ResizeUndoState(
    val previousRatio: AspectRatio,
    val ratio: AspectRatio
) : UndoRedoLayerState

/** The history step for [action] on [item]; [previous] is the layer as it was before. */
fun createLayerState(
    item: EditorMenuItem,
    action: LayerAction,
    previous: EditorMenuItem? = null,
    index: Int = 0
): UndoRedoLayerState = LayerUndoState(item, action, previous, index)
