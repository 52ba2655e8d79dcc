/*
 * Applies values from the view model's flows to the blur screen's views, with the mode choosing
 * which flow it serves. Mode 0 shows the original image in both the blur view and the crop
 * preview. Other modes render the whole ui state: the loading dialog, the blur layers, the filter
 * list, the slider and the undo and redo buttons. The casts throw ClassCastException if a
 * collector is attached to a flow of the other type, so the mode must match the flow, as the two
 * observe functions do.
 */
package ixvelio.app.remove.screen.blurbg

import android.net.Uri
import android.view.View
import coil.load
import kotlinx.coroutines.flow.FlowCollector
import ixvelio.app.remove.R

// Mode 0 receives the original image uri, any other mode receives the ui state
class BlurBgCollector(private val activity: BlurBgActivity, private val mode: Int) :
    FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        activity.run {
            when (mode) {
                0 -> {
                    value as Uri
                    binding.blurBgView.setOriginalImage(value)
                    binding.cropPreviewImage.load(value)
                }

                else -> {
                    value as BlurBgUiState
                    if (value.isLoading) {
                        // Shown each time a loading state arrives and dismissed on the next state
                        // that is not loading.
                        showLoadingDialog(getString(R.string.editor_blur_background_adding_blur))
                    } else {
                        dismissLoadingDialog()
                    }
                    with(binding) {
                        blurBgView.setFilter(value.selectedFilter?.filter)
                        // A null bitmap leaves the previous layer in the view rather than clearing
                        // it.
                        value.objectBitmap?.let { blurBgView.setObjectImage(it) }
                        value.backgroundBitmap?.let { blurBgView.setBlurBgImage(it) }
                    }
                    // The no-blur option is selected exactly when no filter is chosen.
                    binding.normalLayout.isSelected = value.selectedFilter == null
                    epoxyController.let {
                        it.items = value.blurFilters
                        it.selectedItem = value.selectedFilter
                        it.thumbnails = value.thumbnails
                    }
                    with(binding) {
                        // With no filter chosen, the slider resets to 0.
                        rs.setValue(value.selectedFilter?.percentage ?: 0f)
                        noBlurSection.visibility =
                            if (value.selectedFilter == null) View.GONE else View.VISIBLE
                        // Here the slider group is only ever hidden; it is shown only by tapping
                        // the filter that is already selected.
                        if (value.selectedFilter == null) {
                            intensitySliderGroup.visibility = View.GONE
                        }
                    }
                    binding.editorTopBar.setUndoButtonEnabled(value.canUndo)
                    binding.editorTopBar.setRedoButtonEnabled(value.canRedo)
                }
            }
        }
    }
}
