package app.listener

import com.google.android.material.slider.Slider
import ixvelio.app.remove.customview.ManualToolsView
import ixvelio.app.remove.screen.editor.MainEditorActivity

/**
 * One slider touch listener shared by several screens; kind picks the branch and the type target
 * must have. The change listeners (SliderChangeListener2) follow the drag; this one acts on release.
 */
class SliderChangeListener(val target: Any, val kind: Int) : Slider.OnSliderTouchListener {
    override fun onStartTrackingTouch(slider: Slider) {}

    override fun onStopTrackingTouch(slider: Slider) {
        when (kind) {
            1 -> {
                // MainEditorActivity's bottom bar: the released value (0–100) becomes the applied
                // filter's intensity, one undo step; with no filter chosen, or no change, nothing.
                val viewModel = (target as MainEditorActivity).viewModel
                val filter = viewModel.editorState.value.filterState ?: return
                if (filter.filterItem == null || filter.filterValue == slider.value) return
                viewModel.applyFilter(filter.filterItem, slider.value)
            }

            // The brush size is final on release (false); the drag's sizes are previews (true).
            else -> (target as ManualToolsView).onBrushSizeChanged?.invoke(false, slider.value.toInt())
        }
    }
}
