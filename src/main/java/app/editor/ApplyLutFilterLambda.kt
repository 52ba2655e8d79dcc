/*
 * Builds the canvas's GPU filter from the current editor state. Adjustment values become a style
 * filter group, but only when hasModifiedAdjustment reports a change. A selected LUT loads its
 * image and intensity into the activity's shared lutFilter. finish then combines whichever of the
 * two exist and installs the result, or null, on the canvas view. The coroutine scope passed in is
 * never used.
 */
package app.editor

import android.graphics.Bitmap
import android.net.Uri
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup
import app.resources.ContextUtils
import app.util.CommonUtils
import kotlinx.coroutines.CoroutineScope
import ixvelio.app.remove.network.model.LUTItem
import ixvelio.app.remove.screen.editor.MainEditorActivity

class ApplyLutFilterLambda(
    private val editorActivity: MainEditorActivity,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val adjustments = editorActivity.viewModel.adjustments.value
        // This is null when no adjustment is modified, which lets finish tell the "no adjustments"
        // case apart.
        val previousFilterValue: GPUImageFilterGroup? = if (
            CommonUtils.hasModifiedAdjustment(adjustments)
        ) {
            CommonUtils.toStyleList(adjustments)
        } else {
            null
        }

        val selectedLutValue: FilterState? = editorActivity.viewModel.uiState.value.selectedLut
        val lutItemValue: LUTItem? = selectedLutValue?.lutItem

        // Both values must be present, although lutItemValue can only be non-null when
        // selectedLutValue is. The shared lutFilter is changed in place, so it keeps its previous
        // bitmap and intensity when this branch is skipped.
        if (selectedLutValue != null && lutItemValue != null) {
            val uri = Uri.parse(lutItemValue.lutUrl)
            val bitmap = ContextUtils.loadBitmap(
                editorActivity, uri,
            ) as Bitmap?

            editorActivity.lutFilter.setBitmap(bitmap)

            val lutFilter = editorActivity.lutFilter

            // The intensity is kept as a percentage, so 75 becomes 0.75. It is then written to the
            // uniform at intensityLocation explicitly.
            lutFilter.intensity = selectedLutValue.intensity / 100.0f
            lutFilter.setFloatUniform(
                lutFilter.intensity,
                lutFilter.intensityLocation,
            )
        }

        finish(previousFilterValue, lutItemValue)
    }


    private fun finish(previousFilter: GPUImageFilterGroup?, lutItem: LUTItem?) {
        val filter: GPUImageFilter?

        if (previousFilter != null && lutItem != null) {
            // The LUT filter comes first in the list, so the adjustment group runs on its output.
            filter = GPUImageFilterGroup(
                listOf(
                    editorActivity.lutFilter,
                    previousFilter,
                ),
            )
        } else if (previousFilter == null && lutItem != null) {
            filter = editorActivity.lutFilter
        } else if (previousFilter != null && lutItem == null) {
            filter = previousFilter
        } else {
            // With no LUT and no adjustments, null is still passed to the canvas instead of
            // skipping the call.
            filter = null
        }

        editorActivity.binding.canvasView.setGpuImageFilter(filter)
    }
}
