/*
 * Pushes one SuperEraseEditorUiState onto a SuperEraseEditorFragment's views: the image, the
 * detected objects and selected masks, the loading dialog, navigation to the result screen and the
 * onboarding tooltip. Each step acts only when its field is set, so a null bitmap or object list
 * leaves the pad unchanged. The tooltip flag is cleared in the view model right after showing, so
 * a later state shows it only if the flag is set again.
 */
package app.eraser.ui

import android.view.Gravity
import android.view.View
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.flow.update
import app.remove.ui2.BaseActivity
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.removeobj.RemoveObjectButton
import ixvelio.app.remove.screen.removeobj.brushview.IxveLioPadView
import ixvelio.app.remove.screen.removeobj.onboarding.SuperEraseEditorFragment
import app.popup.TooltipHelper
import app.popup.TooltipType

class UiStateApplier(private val result: SuperEraseEditorUiState, private val fragment: SuperEraseEditorFragment) {

    fun update() {
        with(fragment) {

            // set ảnh
            result.bitmap?.let {
                // The pad gets the bitmap first, before any objects are set on it.
                binding2.vSnapPad.setImageBitmap(it)
            }

            // set list object
            result.detectedObjects?.let { objects ->
                with(binding2.vSnapPad as IxveLioPadView) {
                    setDetectedObjects(objects)
                    // Suggested ids are applied after setDetectedObjects, so they refer to the
                    // list just set. The remove button becomes visible only once an object list
                    // exists, even an empty one.
                    updateSelectedMasks(result.suggestedObjectIds, true)
                }
                (binding2.vRemove as RemoveObjectButton).visibility = View.VISIBLE
            }

            when {
                // Either flag shows the loading dialog, and any state with neither flag dismisses
                // it.
                result.isRemoving || result.isScanning -> {
                    // show loading alert
                    if (result.isScanning) {
                        (requireActivity() as BaseActivity).showLoadingDialogWithTitle(
                            getString(R.string.loading_scanning_object_message)
                        )
                    }

                    // When both flags are set, the scanning title is shown first and the removing
                    // title second.
                    if (result.isRemoving) {
                        (requireActivity() as BaseActivity).showLoadingDialogWithTitle(
                            getString(R.string.popup_loading_remove_objects)
                        )
                    }

                }

                else -> {
                    (requireActivity() as BaseActivity).dismissLoadingDialog()
                }
            }

            // chuyển sang screen result
            if (result.navigateToResult) {
                // The result destination gets viewModel.index, the same index the editor is
                // working on.
                findNavController().navigate(
                    ToResultAction(
                        viewModel.index
                    )
                )
            }

            if (result.showTooltip) {
                // The returned window is kept in the fragment's popupWindow, anchored above the
                // remove button.
                popupWindow = TooltipHelper.show(
                    binding2.vRemove as RemoveObjectButton,
                    TooltipType.SUPER_ERASE_ONBOARDING,
                    Gravity.TOP,
                    null
                )
                // Clearing the flag in the view model's state stops the next emitted state from
                // opening a second tooltip.
                viewModel.uiState.update { it.copy(showTooltip = false) }
            }

        }
    }


}
