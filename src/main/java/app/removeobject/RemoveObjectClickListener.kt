/*
 * Handles clicks in one of two modes fixed by the action code: 0 submits an erase request built
 * from the pad view, and any other code hides the second tutorial tooltip.
 */
package app.removeobject

import android.view.View
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.removeobj.RemoveObjectActivity
import ixvelio.app.remove.screen.removeobj.brushview.SnapDrawingView

internal class RemoveObjectClickListener(
    private val activity: RemoveObjectActivity,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> {
                activity.apply {
                    showLoadingDialog(getString(R.string.popup_loading_remove_objects))
                    // Sends the pad view's selected ids and types, the brush and restore mask
                    // bitmaps, and whether each stroke kind exists on the drawing view; the
                    // loading dialog is shown before this.
                    viewModel.submitErase(
                        binding.padView.getSelectedIds(),
                        binding.padView.getSelectedObjectTypes(),
                        binding.padView.getBrushBitmap(),
                        binding.padView.getRestoreMaskBitmap(),
                        (binding.padView.binding.drawingView as SnapDrawingView).hasBrushStrokes(),
                        (binding.padView.binding.drawingView as SnapDrawingView).hasRestoreStrokes()
                    )
                    // The view model's UI state is reset right after the erase is submitted.
                    viewModel.resetUiState()
                }
            }
            else -> {
                activity.apply {
                    secondTutorialTooltip.setShown(false)
                }
            }
        }
    }
}
