/*
 * Routes layer-editor UI callbacks to LayerEditorActivity through one callable class whose
 * constructor index picks the action, so the same type can serve as a click, item, error or flag
 * listener. Each branch casts its argument to the type that action expects and mostly delegates to
 * activity methods. Undo and redo share the view model's undo and redo stacks: undo moves the top
 * undo entry to the redo stack and restores the previous values from the state read beforehand,
 * while redo moves an entry back and reapplies the recorded values. Indices outside 0..15 fall
 * into premium gating around activity.pendingProAction.
 */
package editor.actions

import android.os.Bundle
import android.view.View

import androidx.lifecycle.lifecycleScope

import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

import kotlinx.coroutines.launch

import ixvelio.app.remove.melvovan.screen.editor.main.LayerEditorActivity
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuBackgroundItem
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuImageItem
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuTextItem
import ixvelio.app.remove.melvovan.screen.editor.main.model.UndoRedoLayerState
import ixvelio.app.remove.melvovan.screen.editor.resize.ResizeActivity

import app.remove.ui2.BaseActivity
import app.error.ErrorState2
import history.LayerAutoLight
import history.LayerUndoState
import history.ResizeUndoState
import editormenu.EditorMenuItem
import app.premium.EnhanceIntents
import app.coroutines.AppBridge

/**
 * Holds the activity strongly, so an instance kept by a listener keeps the activity reachable for
 * as long as that listener lives.
 */
class EditorActionHandler(
    private val activity: LayerEditorActivity,
    private val actionIndex: Int
) : (Any?) -> Unit {

    /**
     * Every branch casts p1 without a check, so a null or wrongly typed argument for the chosen
     * actionIndex makes the cast throw.
     */
    override fun invoke(p1: Any?) {
        // Branches 3, 5, 8 and 12 behave identically, each selecting the item's layer with false;
        // any index not listed, including negatives, lands in the premium branch at the end.
        when (actionIndex) {

            // Shows the save result dialog and passes it two other handlers built on the same
            // activity.
            0 -> {
                val saveUiState = p1 as SaveGalleryUiState

                // When the flag is already false, such as on a state that was cleared below,
                // nothing is shown.
                if (saveUiState.shouldShowSaveImagePopup) {
                    BaseActivity.showSaveResultDialog(
                        activity,
                        saveUiState.saveImageResult,
                        LayerMenuClickHandler(activity, 10),
                        LayerEditorActions(activity, 6),
                        38
                    )

                    // The compare-and-set loop rereads the flow value and retries whenever another
                    // writer changed it in between, so the stored saveImageResult is kept and only
                    // the popup flag is cleared.
                    val mutableStateFlow = activity.viewModel.saveGalleryUiState
                    while (true) {
                        val oldValue = mutableStateFlow.value
                        val newState = SaveGalleryUiState(
                            saveImageResult = oldValue.saveImageResult,
                            shouldShowSaveImagePopup = false
                        )
                        if (mutableStateFlow.compareAndSet(oldValue, newState)) {
                            break
                        }
                    }
                }
            }

            1 -> {
                val editorMenuItem = p1
                val menuItem = editorMenuItem as EditorMenuItem
                // Passes true here, while undo and redo call deleteLayer with false.
                activity.deleteLayer(menuItem, true)
            }

            2 -> {
                val viewProvider = p1 as View
                activity.onBackPressed()
            }

            3 -> {
                val editorMenuItem = p1
                activity.selectLayer((editorMenuItem as EditorMenuItem).layerId, false)
            }

            4 -> {
                val errorState = p1
                activity.handleError(errorState as ErrorState2)
            }

            5 -> {
                val editorMenuItem = p1
                activity.selectLayer((editorMenuItem as EditorMenuItem).layerId, false)
            }

            6 -> {
                // The first argument is the current background item rebuilt with the canvas's live
                // background transform run through adjustTransformInfo, and the second is the
                // chosen item, so updateBackground receives both the current and the new
                // background.
                val editorMenuBackgroundItem = p1 as EditorMenuBackgroundItem
                activity.updateBackground(
                    activity.editorMenu().backgroundItem.copy(
                        transformInfo = activity.adjustTransformInfo(activity.canvasView().backgroundTransformInfo)
                    ),
                    editorMenuBackgroundItem,
                    true,
                    true
                )
            }

            7 -> {
                val editorMenuBackgroundItem = p1 as EditorMenuBackgroundItem
                val previousJob = activity.backgroundJob
                // Cancelling the previous job first leaves only the latest background choice
                // running; the new job is stored so the next call can cancel it in turn, and
                // launching in lifecycleScope also cancels it when the activity is destroyed.
                previousJob?.cancel(null)
                activity.backgroundJob = activity.lifecycleScope.launch(
                    block = BackgroundChangeLambda(activity, editorMenuBackgroundItem, null)
                )
            }

            8 -> {
                val editorMenuItem = p1
                activity.selectLayer((editorMenuItem as EditorMenuItem).layerId, false)
            }

            9 -> {
                // Here p1 is a layer id rather than a menu item; an id with no matching menu item
                // is ignored.
                val layerId = p1 as Int
                val editorMenuItem = activity.findMenuItem(layerId)
                if (editorMenuItem != null) {
                    activity.deleteLayer(editorMenuItem, true)
                }
            }

            10 -> {
                val viewProvider = p1
                // The tapped view's id is used as the layer id, and only text items open the text
                // editor; other item types or an unknown id do nothing.
                val menuItem = activity.findMenuItem((viewProvider as View).id)
                if (menuItem is EditorMenuTextItem) {
                    LayerEditorActivity.openTextEditorWithDefaults(activity, menuItem, 2)
                }
            }

            11 -> {
                val editorMenuItem = p1 as EditorMenuItem
                val layerId = editorMenuItem.layerId
                val transformInfo = editorMenuItem.transformInfo
                // Writes the item's transformInfo back to its layer, tagged with
                // LayerAutoLight.TRANSFORM, with null in every other nullable slot.
                LayerEditorActivity.updateLayerWithDefaults(
                    activity,
                    layerId,
                    null,
                    null,
                    null,
                    null,
                    transformInfo,
                    null,
                    LayerAutoLight.TRANSFORM,
                    null,
                    null,
                    862
                )
            }

            12 -> {
                val editorMenuItem = p1
                activity.selectLayer((editorMenuItem as EditorMenuItem).layerId, false)
            }

            // Undo: reverts the latest recorded change
            13 -> {
                val viewProvider = p1 as View
                // The event is logged with an empty Bundle on every tap, even when there is
                // nothing to undo.
                Firebase.analytics.logEvent("SNAP_BG_TEMPLATE_EDITOR_CLICK_UNDO", Bundle())
                val undoRedo = activity.viewModel.undoRedoManager
                // The state is captured before the undo stack is touched, so the branch below acts
                // on whatever was current before the pop.
                val state = undoRedo.currentState() as UndoRedoLayerState?
                val undoStack = undoRedo.undoStack
                val isEmpty = undoStack.isEmpty()
                val redoStack = undoRedo.redoStack
                // The guard keeps pop from running on an empty undo stack; with nothing to pop,
                // the redo stack is left as it was.
                if (!isEmpty) {
                    redoStack.add(undoStack.pop())
                }
                redoStack.peek()
                // A null state means nothing is reverted and the undo/redo buttons are not
                // refreshed.
                if (state != null) {
                    when (state) {
                        is ResizeUndoState -> {
                            val resizeResult = state.resizeResult
                            // Reverting a resize reapplies the recorded ratios in the same order
                            // with the mode swapped: a recorded FILL is applied as FIT, and any
                            // other mode, FIT included, as FILL.
                            val resizeMode = if (resizeResult.resizeMode == "FILL") "FIT" else "FILL"
                            val previousRatio = resizeResult.previousRatio
                            val ratio = resizeResult.ratio
                            activity.applyResize(ResizeActivity.ResizeResult(previousRatio, ratio, resizeMode))
                        }

                        is LayerUndoState -> {
                            // Branches follow the order of the recorded action's constants
                            val ordinal = state.action.ordinal
                            // Undo reads item only for ordinals 0 and 1 and previousItem for 2 to
                            // 9, while redo reads item throughout, so previousItem carries the
                            // values to return to.
                            val item = state.item
                            val previousItem = state.previousItem
                            when (ordinal) {
                                // Undo of ordinal 0 removes the layer that redo of the same
                                // ordinal adds back.
                                0 -> activity.deleteLayer(item, false)
                                1 -> {
                                    // The layer returns to the canvas and to the menu adapter at
                                    // its recorded position before the menu is refreshed and the
                                    // layer selected, so it exists in both places when selection
                                    // runs.
                                    activity.canvasView().addLayer(item)
                                    activity.layerMenuView().layerAdapter.addItem(item, state.position)
                                    activity.refreshLayerMenu()
                                    activity.selectLayer(item.layerId, true)
                                }
                                // Ordinals 2 to 9 do nothing when previousItem is null, though the
                                // buttons are still refreshed below.
                                2 -> if (previousItem != null) {
                                    LayerEditorActivity.updateBackgroundWithDefaults(activity, null, previousItem, false, 9)
                                }
                                3 -> if (previousItem != null) {
                                    // A transform goes straight to the canvas view rather than
                                    // through the layer update helper used by the other property
                                    // branches.
                                    activity.canvasView().setLayerTransform(previousItem.layerId, previousItem.transformInfo)
                                }
                                4 -> if (previousItem != null) {
                                    LayerEditorActivity.updateLayerWithDefaults(
                                        activity, previousItem.layerId, null, previousItem.isShow, null, null, null,
                                        null, null, null, null, 1018
                                    )
                                }
                                5 -> if (previousItem != null) {
                                    LayerEditorActivity.updateLayerWithDefaults(
                                        activity, previousItem.layerId, previousItem.isLocked, null, null, null, null,
                                        null, null, null, null, 1020
                                    )
                                    // Lock, shadow, outline and adjust restores also reselect the
                                    // layer with true; visibility, background and auto-light
                                    // restores do not, and redo follows the same pattern.
                                    activity.selectLayer(previousItem.layerId, true)
                                }
                                6 -> if (previousItem != null) {
                                    LayerEditorActivity.updateLayerWithDefaults(
                                        activity, previousItem.layerId, null, null, previousItem.shadow, null,
                                        null, null, null, null, null, 1014
                                    )
                                    activity.selectLayer(previousItem.layerId, true)
                                }
                                7 -> if (previousItem != null) {
                                    LayerEditorActivity.updateLayerWithDefaults(
                                        activity, previousItem.layerId, null, null, null, previousItem.outline,
                                        null, null, null, null, null, 1006
                                    )
                                    activity.selectLayer(previousItem.layerId, true)
                                }
                                8 -> if (previousItem != null) {
                                    LayerEditorActivity.updateLayerWithDefaults(
                                        activity, previousItem.layerId, null, null, null, null, null,
                                        previousItem.adjusts, null, null, null, 958
                                    )
                                    activity.selectLayer(previousItem.layerId, true)
                                }
                                9 -> if (previousItem != null) {
                                    // A previousItem that is not an EditorMenuImageItem yields
                                    // null for both the auto-light flag and the URI; the flag
                                    // passes through AppBridge.orFalse before the call.
                                    val imageItem = previousItem as? EditorMenuImageItem
                                    val autoLightOn = AppBridge.orFalse(imageItem?.isAutoLightOn)
                                    val autoLightUri = (previousItem as? EditorMenuImageItem)?.autoLightUri
                                    LayerEditorActivity.updateImageLayerWithDefaults(
                                        activity, previousItem.layerId, autoLightOn, autoLightUri, null, 8
                                    )
                                }
                                else -> throw NoWhenBranchMatchedException()
                            }
                        }

                        else -> throw NoWhenBranchMatchedException()
                    }
                    // Reached only when a state was found, after its change has been applied.
                    activity.updateUndoRedoButtons()
                }
            }

            // Redo: applies the latest undone change again
            14 -> {
                val viewProvider = p1 as View
                // As with undo, the event is logged on every tap, whether or not anything gets
                // redone.
                Firebase.analytics.logEvent("SNAP_BG_TEMPLATE_EDITOR_CLICK_REDO", Bundle())
                val undoRedo = activity.viewModel.undoRedoManager
                val redoStack = undoRedo.redoStack
                val isEmpty = redoStack.isEmpty()
                val undoStack = undoRedo.undoStack
                // Moves the top redo entry back onto the undo stack only when there is one to
                // move.
                if (!isEmpty) {
                    undoStack.add(redoStack.pop())
                }
                undoStack.peek()
                // Unlike undo, the state is read after the move, so it is whatever currentState
                // returns with that entry back on the undo stack.
                val state = undoRedo.currentState() as UndoRedoLayerState?
                if (state != null) {
                    // Each ordinal mirrors undo: 0 re-adds and 1 deletes, the reverse of undo,
                    // while 2 to 9 apply item's values; a resize is applied exactly as recorded,
                    // without the mode swap undo uses.
                    when (state) {
                        is ResizeUndoState -> activity.applyResize(state.resizeResult)

                        is LayerUndoState -> {
                            val ordinal = state.action.ordinal
                            val item = state.item
                            when (ordinal) {
                                0 -> {
                                    // Same re-add order as undo: canvas, adapter at the recorded
                                    // position, menu refresh, then selection.
                                    activity.canvasView().addLayer(item)
                                    activity.layerMenuView().layerAdapter.addItem(item, state.position)
                                    activity.refreshLayerMenu()
                                    activity.selectLayer(item.layerId, true)
                                }
                                1 -> activity.deleteLayer(item, false)
                                2 -> LayerEditorActivity.updateBackgroundWithDefaults(activity, null, item, false, 9)
                                3 -> activity.canvasView().setLayerTransform(item.layerId, item.transformInfo)
                                4 -> LayerEditorActivity.updateLayerWithDefaults(
                                    activity, item.layerId, null, item.isShow, null, null, null,
                                    null, null, null, null, 1018
                                )
                                5 -> {
                                    LayerEditorActivity.updateLayerWithDefaults(
                                        activity, item.layerId, item.isLocked, null, null, null, null,
                                        null, null, null, null, 1020
                                    )
                                    activity.selectLayer(item.layerId, true)
                                }
                                6 -> {
                                    LayerEditorActivity.updateLayerWithDefaults(
                                        activity, item.layerId, null, null, item.shadow, null, null,
                                        null, null, null, null, 1014
                                    )
                                    activity.selectLayer(item.layerId, true)
                                }
                                7 -> {
                                    LayerEditorActivity.updateLayerWithDefaults(
                                        activity, item.layerId, null, null, null, item.outline, null,
                                        null, null, null, null, 1006
                                    )
                                    activity.selectLayer(item.layerId, true)
                                }
                                8 -> {
                                    LayerEditorActivity.updateLayerWithDefaults(
                                        activity, item.layerId, null, null, null, null, null,
                                        item.adjusts, null, null, null, 958
                                    )
                                    activity.selectLayer(item.layerId, true)
                                }
                                9 -> {
                                    // A non-image item gives a null flag and URI, the flag again
                                    // going through AppBridge.orFalse.
                                    val imageItem = item as? EditorMenuImageItem
                                    val autoLightOn = AppBridge.orFalse(imageItem?.isAutoLightOn)
                                    val autoLightUri = (item as? EditorMenuImageItem)?.autoLightUri
                                    LayerEditorActivity.updateImageLayerWithDefaults(
                                        activity, item.layerId, autoLightOn, autoLightUri, null, 8
                                    )
                                }
                                else -> throw NoWhenBranchMatchedException()
                            }
                        }

                        else -> throw NoWhenBranchMatchedException()
                    }
                    // Like undo, refreshes the buttons only after a found state has been applied.
                    activity.updateUndoRedoButtons()
                }
            }

            15 -> {
                val viewProvider = p1
                // The view's id doubles as the layer id; the layer is selected with false before
                // the menu is opened for that same view.
                activity.selectLayer((viewProvider as View).id, false)
                activity.showLayerMenu(viewProvider)
            }

            else -> {
                // Here p1 is a Boolean; for a premium user any pending pro action runs once and is
                // then cleared, whatever p1 says.
                val starter = p1 as Boolean
                if (AppBridge.isPremiumUser()) {
                    val previousAction = activity.pendingProAction
                    previousAction?.invoke()
                    activity.pendingProAction = null
                } else if (starter) {
                    activity.premiumLauncher.launch(
                        EnhanceIntents.createIntent(activity, "snap_bg_editor_pro_item", null, 12)
                    )
                } else {
                    activity.pendingProAction = null
                }
            }
        }
    }
}
