/*
 * Turns emitted UI states into changes on the activity. One handler is built per collector, and
 * its kind is fixed at construction, so every value it gets is read as the same state type. Save
 * states drive the loading overlay and the result screen. Mask states switch the save button,
 * preview image, slider container and editor on or off, and a Loaded state builds the filter group
 * that the timeline renders.
 */
package galtavik.state

import android.os.Bundle
import android.view.View
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.galtavik.GaltaVikActivity

/** Applies save states (kind 0) or mask states (any other kind) to the activity UI. */
internal class GaltaVikStateHandler(
    private val receiver: GaltaVikActivity,
    private val kind: Int
) {
    fun invoke(value: Any) {
        if (kind == 0) {
            // The cast throws ClassCastException if a kind-0 handler receives anything other than
            // a SaveUiState.
            val r = value as SaveUiState
            handleExportImage(r)
            return
        }
        val m = value as MaskUiState
        updateUiWithMask(m)
    }

    private fun handleExportImage(r: SaveUiState) {
        if (r === SaveUiState.Empty) {
            // Empty only clears the progress message and leaves the loading overlay as it is.
            receiver.setProgressMessage("")
        } else if (r is SaveUiState.Success) {
            receiver.hideLoading()
            // The overlay is hidden before the result is shown under the fixed tag "ai_skin".
            receiver.showResult(r.uri, "ai_skin")
        } else if (r === SaveUiState.Cancelled) {
            // nothing to update
        } else if (r === SaveUiState.Dismissed) {
            receiver.hideLoading()
        } else {
            // Reached only by a SaveUiState subtype not matched above.
            throw NoWhenBranchMatchedException()
        }
    }
    private fun updateUiWithMask(m: MaskUiState) {
        if (m === MaskUiState.Idle) {
            with(receiver.binding) {
                saveButton.visibility = View.GONE
                previewImage.visibility = View.VISIBLE
                receiver.hideLoading()
                rangeSeekBar.setButtonDoneEnabled(false)
                sliderContainer.visibility = View.GONE
            }
        } else when (m) {
            is MaskUiState.Loaded -> {
                with(receiver.binding) {
                    sliderContainer.visibility = View.GONE
                    receiver.acneFilter.setBitmap(m.acneMask)
                    if (m.whiteningMask != null) {
                        val whiteningState = receiver.whiteningFilter
                        whiteningState.setBitmap(m.whiteningMask)
                        // The group lists the whitening filter before the acne filter. These are
                        // the same filter objects the sliders adjust, so later slider moves change
                        // what the timeline draws.
                        receiver.filter = FilterGroup(listOf(whiteningState, receiver.acneFilter))
                    } else {
                        receiver.filter = FilterGroup(listOf(receiver.acneFilter))
                    }
                    receiver.binding.timeline.setFilter(receiver.filter)
                    saveButton.visibility = View.VISIBLE
                    previewImage.visibility = View.GONE
                    receiver.hideLoading()
                    receiver.binding.rangeSeekBar.setButtonDoneEnabled(true)
                }
            }

            is MaskUiState.Processing -> {
                    receiver.binding.saveButton.visibility = View.GONE
                    receiver.binding.previewImage.visibility = View.VISIBLE
                    // Processing is the only mask state that shows the slider container, and it
                    // also sets the processing message.
                    receiver.binding.sliderContainer.visibility = View.VISIBLE
                    receiver.setProgressMessage(
                        receiver.getString(R.string.popup_ai_skin_processing_message)
                    )
            }

            MaskUiState.Failed -> {
                with(receiver.binding) {
                    sliderContainer.visibility = View.GONE
                    saveButton.visibility = View.GONE
                    previewImage.visibility = View.VISIBLE
                    editorContainer.visibility = View.GONE
                    durationText.visibility = View.VISIBLE
                    receiver.hideLoading()
                    val args = Bundle()
                    // Logs an analytics event with an empty Bundle when the masks failed. The done
                    // button is then disabled so no export can start.
                    Firebase.analytics.logEvent("SKIN_AI_NO_FACE_DETECTED", args)
                    rangeSeekBar.setButtonDoneEnabled(false)
                }
            }

            else -> throw NoWhenBranchMatchedException()
        }
    }
}
