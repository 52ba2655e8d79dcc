/*
 * A two-argument callback whose meaning depends on the action code. Code 0 takes a visibility flag
 * and a brush size, 2 takes a mask id list and a navigation flag, and 1 and any other code take a
 * mask id and a selected flag. Arguments are cast without checks, so callers must pass the
 * matching types. Code 1 and the fallback both log select or deselect analytics with the session
 * id and mask id, but they update different views. Code 1 toggles the drawing view's selection,
 * while the fallback sets the tool view's selection and resets UI state.
 */
package app.removeobject

import analytics.AnalyticsHolder
import android.os.Bundle
import android.view.View
import ixvelio.app.remove.screen.removeobj.RemoveObjectActivity
import ixvelio.app.remove.screen.removeobj.brushview.SnapDrawingView

internal class RemoveObjectUiCallback(
    private val activity: RemoveObjectActivity,
    private val action: Int
) : (Any?, Any?) -> Unit {

    override operator fun invoke(p1: Any?, p2: Any?) {
        when (action) {
            0 -> {
                // When ok is true, the preview is shown and sized to the brush. When ok is false,
                // the preview is only hidden and the brush size is left unchanged.
                val ok = p1 as Boolean
                val size = p2 as Int

                activity.apply {
                    if (ok) {
                        binding.brushSizePreview.visibility = View.VISIBLE
                        val layoutParams = binding.brushSizePreview.layoutParams
                        // The preview is a square of size pixels on each side, matching the brush
                        // diameter.
                        layoutParams.width = size
                        layoutParams.height = size
                        binding.brushSizePreview.layoutParams = layoutParams
                        binding.brushSizePreview.invalidate()
                        val padView = binding.padView
                        val brushSize = size.toFloat()
                        padView.brushSize = brushSize
                        // Worked example: a size of 60, a current zoom of 3 and a base zoom of 1.5
                        // give a radius of 60 / (3 / 1.5) / 2 = 15.
                        val engine = padView.engine
                        // Brush radius in image space, compensating for the current zoom
                        padView.brush.radius =
                            brushSize / (engine.currentState.getZoom() / engine.baseState.zoom) / 2
                        val sessionId = getSessionId()
                        val bundle = Bundle()
                        bundle.putString("session_id", sessionId)
                        // Logged on every call with ok true, so each size update sends one event.
                        AnalyticsHolder.instance().logEvent("REMOVE_OBJECT_MANUAL_BRUSH_CLICK_SLIDER", bundle)
                    } else {
                        binding.brushSizePreview.visibility = View.GONE
                    }
                }
            }
            1 -> {
                // The mask id must be numeric, because String.toInt throws NumberFormatException
                // before any view changes.
                val maskId = p1 as String
                val selected = p2 as Boolean

                activity.apply {
                    if (selected) {
                        val sessionId = getSessionId()
                        val bundle = Bundle()
                        bundle.putString("session_id", sessionId)
                        bundle.putInt("mask_id", maskId.toInt())
                        AnalyticsHolder.instance().logEvent("REMOVE_OBJECT_OBJECT_SELECT", bundle)
                    } else {
                        val sessionId = getSessionId()
                        val bundle = Bundle()
                        bundle.putString("session_id", sessionId)
                        bundle.putInt("mask_id", maskId.toInt())
                        AnalyticsHolder.instance().logEvent("REMOVE_OBJECT_OBJECT_DESELECT", bundle)
                    }
                    (binding.padView.binding.drawingView as SnapDrawingView).let { drawingView ->
                        if (drawingView.selectedMaskIds.contains(maskId)) drawingView.selectedMaskIds.remove(maskId) else drawingView.selectedMaskIds.add(maskId)
                        drawingView.invalidate()
                    }
                    // Runs after the toggle so the hint reflects the new selection. The toggle
                    // above flips membership based on the current set, not on the selected flag.
                    updateRemovalHint()
                }
            }
            2 -> {
                val selection = p1 as List<String>
                val navigate = p2 as Boolean

                activity.apply {
                    // Hands the list and the navigation flag to the pad view, then refreshes the
                    // activity UI.
                    binding.padView.updateSelectedMasks(selection, navigate)
                    updateUi()
                }
            }
            else -> {
                val maskId = p1 as String
                val selected = p2 as Boolean

                activity.apply {
                    if (selected) {
                        val sessionId = getSessionId()
                        val bundle = Bundle()
                        bundle.putString("session_id", sessionId)
                        bundle.putInt("mask_id", maskId.toInt())
                        AnalyticsHolder.instance().logEvent("REMOVE_OBJECT_OBJECT_SELECT_MASK", bundle)
                    } else {
                        val sessionId = getSessionId()
                        val bundle = Bundle()
                        bundle.putString("session_id", sessionId)
                        bundle.putInt("mask_id", maskId.toInt())
                        AnalyticsHolder.instance().logEvent("REMOVE_OBJECT_OBJECT_DESELECT_MASK", bundle)
                    }
                    // Unlike code 1, which flips membership, this applies the selected flag
                    // directly to a single-element list.
                    binding.autoAiToolView.setSelectedByMaskIds(listOf(maskId), selected)
                    updateRemovalHint()
                    // Resets the view model's UI state after each mask selection change.
                    viewModel.resetUiState()
                }
            }
        }
    }
}
