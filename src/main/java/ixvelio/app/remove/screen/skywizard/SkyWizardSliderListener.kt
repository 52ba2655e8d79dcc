/*
 * Slider listener whose mode picks the field it writes: mode 0 writes skyOpacity, any other mode
 * writes tintIntensity. fromUser is ignored, so values set in code are stored too.
 */
package ixvelio.app.remove.screen.skywizard

import com.google.android.material.slider.Slider
import kotlinx.coroutines.flow.update

class SkyWizardSliderListener(
    private val activity: SkyWizardActivity,
    private val mode: Int,
) : Slider.OnChangeListener {
    override fun onValueChange(
        slider: Slider,
        value: Float,
        fromUser: Boolean,
    ) {
        activity
            .apply {
                viewModel.apply {
                    if (mode == 0) {
                        // Skipping an equal value avoids copying the state when it would not
                        // change.
                        if (value != uiState.value.skyOpacity) {
                            uiState.update { it.copy(skyOpacity = value) }
                        }
                    } else {
                        if (value != uiState.value.tintIntensity) {
                            uiState.update { it.copy(tintIntensity = value) }
                        }
                    }
                }
            }
    }
}
