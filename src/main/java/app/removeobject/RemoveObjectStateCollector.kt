/*
 * One FlowCollector serves three flows, and the action code given at construction picks the
 * handler. Code 0 treats each value as a screen state, 1 as a nullable bitmap, and any other code
 * as a set of removed mask ids. Each branch casts the untyped value, so a value of another type
 * raises ClassCastException. The state branch applies the state to the activity's views and then
 * writes Initial back to the status flow, so each state acts as a one-shot event. The other
 * branches sync the pad view, the drawing view and the tool adapter.
 */
package app.removeobject

import analytics.AnalyticsHolder
import android.graphics.Bitmap
import android.os.Bundle
import android.widget.ImageView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import app.coroutines.AppBridge
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import logging.LoggerProvider
import screenstate.Cleared
import screenstate.Dismissed
import screenstate.ErrorPopup
import screenstate.Idle
import screenstate.Initial
import screenstate.Loading
import screenstate.MasksSelected
import screenstate.Processing
import screenstate.Refreshing
import screenstate.RemoveObjectScreenState
import screenstate.Reset
import screenstate.Saved
import screenstate.Saving
import ixvelio.app.remove.IxveLioApplication
import ixvelio.app.remove.screen.removeobj.RemoveObjectActivity
import ixvelio.app.remove.screen.removeobj.brushview.SnapDrawingView

internal class RemoveObjectStateCollector(
    private val activity: RemoveObjectActivity,
    private val action: Int
) : FlowCollector<Any?> {

    override suspend fun emit(p1: Any?) {
        when (action) {
            0 -> {
                val state = p1 as RemoveObjectScreenState

                activity.apply {
                    val logger = LoggerProvider.logger
                    logger.tag(TAG)
                    logger.debug(null, "handleScreenState $state")
                    when (state) {
                        // Nothing is pending, so the auto view is marked empty and its spinner is
                        // hidden.
                        Idle -> {
                            dismissActiveDialogs()
                            binding.autoAiView.setEmpty(true)
                            binding.autoAiView.setLoadingVisibility(false)
                        }
                        // Marks the auto view as non-empty while keeping its spinner hidden.
                        Loading -> {
                            dismissActiveDialogs()
                            updateUi()
                            binding.autoAiView.setEmpty(false)
                            binding.autoAiView.setLoadingVisibility(false)
                        }
                        Saving, Processing, Refreshing -> {
                            dismissActiveDialogs()
                            updateUi()
                        }
                        // Besides resetting the pad view, clears the drawing view's selected
                        // masks, preview mask and strokes, then invalidates so the cleared overlay
                        // is redrawn.
                        Reset -> {
                            dismissActiveDialogs()
                            binding.padView.resetState()
                            updateUi()
                            val drawingView = binding.padView.binding.drawingView as SnapDrawingView
                            drawingView.selectedMaskIds.clear()
                            drawingView.previewMask = null
                            drawingView.clearStrokes()
                            drawingView.invalidate()
                        }
                        Cleared -> {
                            dismissActiveDialogs()
                            binding.padView.resetState()
                            // Clicks the manual tab's icon only when it is not already selected,
                            // so an active tab is not clicked again.
                            binding.toolSelector.manualTabItem.apply {
                                if (!(icon as ImageView).isSelected) {
                                    (icon as ImageView).performClick()
                                }
                            }
                            updateUi()
                            AppBridge.handleCleared(this)
                        }
                        // Logs the popup launch with the session id, then shows the API error
                        // dialog.
                        ErrorPopup -> {
                            val sessionId = getSessionId()
                            val bundle = Bundle()
                            bundle.putString("session_id", sessionId)
                            AnalyticsHolder.instance().logEvent("POPUP_SOMEWTHING_WRONG_LAUNCH", bundle)
                            showApiErrorDialog()
                        }
                        Dismissed -> {
                            showInternetErrorDialog()
                            binding.autoAiView.setLoadingVisibility(false)
                        }
                        is MasksSelected -> {
                            if (state.selected) {
                                val titles = state.ids.map {
                                    this.getString(it.toInt())
                                }
                                // The titles dialog is shown only while the activity is at least
                                // started; otherwise the titles are dropped.
                                if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                                    showLoadingDialogWithTitles(titles)
                                }
                            } else {
                                dismissLoadingDialog()
                            }
                        }
                        is Saved -> {
                            // Increments the persisted saved-image counter by reading, adding one
                            // and writing back, for example 4 becomes 5.
                            val count = AppBridge.getInt(IxveLioApplication.getInstance(), "SAVED_REMOVE_IMAGE_COUNT") + 1
                            AppBridge.putInt(IxveLioApplication.getInstance(), "SAVED_REMOVE_IMAGE_COUNT", count)
                            returnResult(state.uri, "remove_object")
                        }
                        Initial -> {
                        }
                    }
                    // Runs after every state, including Initial itself. Because this is a
                    // StateFlow, equal consecutive values are conflated, so resetting to Initial
                    // lets the same state emitted again be delivered anew. The Initial case above
                    // does nothing for that reason.
                    viewModel.statusFlow.update { Initial }
                }
            }
            1 -> {
                // The bitmap may be null: in that case the direct set is skipped, but the cropped
                // bitmap is still applied below.
                val bitmap = p1 as Bitmap?

                activity.apply {
                    if (bitmap != null) {
                        // Shows the bitmap at once, then runs onBitmapLoaded in its own coroutine
                        // on the lifecycle scope, so this collector is not suspended while it
                        // runs.
                        binding.padView.setImageBitmap(bitmap)
                        val padView = binding.padView
                        lifecycleScope.launch {
                            onBitmapLoaded(padView, bitmap)
                        }
                    }
                    // Runs on every emission, null or not, and sets the view model's cropped
                    // bitmap as the high-quality image.
                    binding.padView.setImageBitmapHighQuality(viewModel.croppedBitmap)
                }
            }
            else -> {
                // Only the Set type is checked at runtime; the element type is not verified by
                // this cast.
                val ids = p1 as Set<String>

                activity.apply {
                    val drawingView = binding.padView.binding.drawingView as SnapDrawingView
                    // Replaces the drawing view's removed set with the emitted ids and drops its
                    // selection, so masks are no longer selected once they are removed.
                    drawingView.removedMaskIds.clear()
                    drawingView.removedMaskIds.addAll(ids)
                    drawingView.selectedMaskIds.clear()
                    drawingView.invalidate()

                    val toolView = binding.autoAiView
                    val adapter = toolView.adapter
                    // Mirrors the same replacement in the adapter, then recomputes each model's
                    // removed flag from the new set.
                    adapter.removedMaskIds.clear()
                    adapter.removedMaskIds.addAll(ids)
                    for (model in adapter.objects) {
                        model.isRemoved = adapter.removedMaskIds.contains(model.requiredMaskId)
                    }
                    // The selection is cleared before this loop, so every model ends up
                    // unselected.
                    adapter.selectedIds.clear()
                    for (model in adapter.objects) {
                        model.isSelected = adapter.selectedIds.contains(model.requiredMaskId)
                    }
                    // A full refresh is used because any row's flags may have changed; the
                    // select-all control is then recomputed from the new adapter state.
                    adapter.notifyDataSetChanged()
                    toolView.updateSelectAllState()
                }
            }
        }
    }
}
