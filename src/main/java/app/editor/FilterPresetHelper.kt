package app.editor

import android.net.Uri
import androidx.lifecycle.lifecycleScope
import ixvelio.app.remove.network.model.LUTItem
import ixvelio.app.remove.screen.editor.MainEditorActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The main editor's filter strength while the bottom bar is dragged (SliderChangeListener2 kind 1):
 * the applied LUT is shown on the canvas at [intensity] (0..1), drawn from the photo as it was
 * before the filter. The release (SliderChangeListener kind 1) applies it through the view model,
 * which records the undo step.
 */
class FilterPresetHelper(private val activity: MainEditorActivity) {

    var intensity: Float = 1f

    /** The filter the editor has applied; null when none is. */
    val currentPreset: LUTItem?
        get() = activity.viewModel.editorState.value.filterState?.filterItem

    /** The render the canvas shows last; null until a drag has been drawn. */
    var previewUri: Uri? = null
        private set

    private var renderJob: Job? = null

    /** Each drag step cancels the render of the one before, so the canvas ends on the last value. */
    fun applyPreset(intensity: Float, preset: LUTItem?) {
        if (preset == null) return
        val state = activity.viewModel.editorState.value
        val source = state.filterState?.originImage ?: state.editingUri
        renderJob?.cancel()
        renderJob = activity.lifecycleScope.launch {
            val filter = FilterState(preset, intensity * 100, source)
            val preview = withContext(Dispatchers.IO) {
                renderEditedImage(activity, source, preset, state.adjustState, filter)
            } ?: return@launch
            previewUri = preview
            activity.binding.editorCanvas.setPreviewImage(preview)
        }
    }
}
