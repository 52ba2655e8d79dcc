/*
 * Dispatches slider value changes to many screens through one listener, where kind picks the
 * branch and target is cast to that branch's owner type. Each branch turns the float value into
 * that screen's setting by truncating it to Int, scaling it or forwarding it with fromUser to a
 * static handler. It then triggers the redraw or callback that screen needs. Kind 3 is the only
 * branch that checks fromUser itself, so the others also react to values set from code.
 */
package app.listener

import analytics.AnalyticsHolder
import androidx.core.os.bundleOf
import com.google.android.material.slider.BaseOnChangeListener
import com.google.android.material.slider.Slider
import ixvelio.app.remove.customview.ManualToolsView
import ixvelio.app.remove.norvitra.screen.editor.preview.NorviTraEditorPreviewActivity
import ixvelio.app.remove.screen.blurbg.BlurBgActivity
import ixvelio.app.remove.screen.blurbg.editmask.EditMaskActivity
import ixvelio.app.remove.screen.editor.MainEditorActivity
import ixvelio.app.remove.screen.editor.adjustment.AdjustMenuView
import ixvelio.app.remove.screen.removebg.editbackground.EditBackgroundFragment
import ixvelio.app.remove.screen.removebg.editor.RemoveBackgroundMainEditorFragment
import ixvelio.app.remove.screen.video.enhance.view.BeforeAfterVideoSlider
import ixvelio.app.remove.melvovan.customview.slider.SnapSlider
import ixvelio.app.remove.melvovan.screen.cutout.editor.MelvoVanRemoveBackgroundMainEditorActivity
import ixvelio.app.remove.melvovan.screen.editor.addtext.AddTextDialogFragment
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.adjustment.EditorSubmenuAdjustView

/**
 * A target whose type does not match its kind fails with ClassCastException on the first value
 * change; codes outside 0 to 10 expect an EditMaskActivity.
 */
class SliderChangeListener2(val target: Any, val kind: Int) :
    Slider.OnChangeListener {
    override fun onValueChange(slider: Slider, value: Float, fromUser: Boolean) {
        when (kind) {
            0 -> {
                (target as RemoveBackgroundMainEditorFragment).setPreviewSize(
                    value.toInt()
                )
            }
            1 -> {
                val activity = target as MainEditorActivity
                val adjustPresetHelper = activity.filterPreset
                // The value is divided by 100 as a float, so 75 becomes an intensity of 0.75
                // before the preset is reapplied and the canvas re-rendered.
                adjustPresetHelper.intensity = value / 100
                adjustPresetHelper.applyPreset(adjustPresetHelper.intensity, adjustPresetHelper.currentPreset)
                activity.binding.editorCanvas.binding.editorCanvas.requestRender()
            }

            2 -> {
                (target as MelvoVanRemoveBackgroundMainEditorActivity).setCanvasSize(
                    value.toInt()
                )
            }

            3 -> {
                // Only user drags update the item, apply the adjustment and log; values set from
                // code pass through untouched.
                if (fromUser) {
                    val activity = target as NorviTraEditorPreviewActivity
                    val selectedItem = activity.adjustController.selectedItem
                    if (selectedItem != null) {
                        selectedItem.value = value
                        // The effect receives the value as a percent of the item's range: with min
                        // -100, max 100 and value 50 it gets (150 / 200) * 100 = 75.
                        selectedItem.effect?.onProgress(
                            (((value - selectedItem.minValue) /
                                    (selectedItem.maxValue - selectedItem.minValue)) *
                                    100).toInt()
                        )
                    }
                    // applyAdjustment runs even when no item is selected, with the value truncated
                    // toward zero, so 42.9 is passed as 42.
                    activity.viewModel.applyAdjustment(value.toInt())
                    val analyticsProperties = bundleOf(
                        "opacity" to value.toInt()
                    )
                    AnalyticsHolder.get().logEvent(
                        "PASSPORT_MAKER_PREVIEW_RESULT_OPACITY",
                        analyticsProperties
                    )
                }
            }
            4 -> BeforeAfterVideoSlider.onSliderValueChanged(
                target as BeforeAfterVideoSlider,
                slider as Slider,
                value,
                fromUser
            )

            // The brush-size callback is optional, and with none set the change is dropped; its
            // first argument is true for every call from this listener.
            5 -> (target as ManualToolsView).onBrushSizeChanged?.invoke(true, value.toInt())
            6 -> {
                val activity = target as BlurBgActivity
                activity.viewModel.setBlurStrength(value)

                // uiState is read after setBlurStrength, so selectedFilter reflects the state at
                // that point; with no filter selected only the strength and the redraw apply.
                val selectedFilter = activity.viewModel.uiState.value.selectedFilter
                selectedFilter?.setValue(value)

                activity.binding.blurBgView.invalidate()
            }

            7 -> {
                val adjustMenuView = target as AdjustMenuView
                val controller = adjustMenuView.menuController
                controller.selectedItem?.setValue(value)
                // The listener receives the whole item list, not just the changed item, and is
                // notified even when no item is selected.
                adjustMenuView.adjustListener?.onItemsChanged(controller.items)
            }

            8 -> (target as EditBackgroundFragment).viewModel.onSliderValueChange(value)
            9 -> {
                val fragment = target as AddTextDialogFragment
                // The raw float value is passed to setTextSize as it stands.
                fragment.editText.setTextSize(value)
            }

            10 -> EditorSubmenuAdjustView.onSliderChanged(
                target as EditorSubmenuAdjustView,
                slider as SnapSlider,
                value,
                fromUser
            )

            else -> {
                val activity = target as EditMaskActivity
                // Fractional slider values are truncated, so 12.7 reaches updateValue as 12.
                activity.updateValue(value.toInt())
            }
        }
    }
}
