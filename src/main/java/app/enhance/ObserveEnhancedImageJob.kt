/*
 * Reacts to each non-null enhanced image path by closing the loading dialog, enabling the done
 * button and setting that path as the slider's after image.
 */
package app.enhance

import kotlinx.coroutines.flow.FlowCollector
import ixvelio.app.remove.customview.BeforeAfterImageSlider
import ixvelio.app.remove.screen.enhance.EnhanceImageActivity

private class EnhanceUiCollector3(private val activity: EnhanceImageActivity) : FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        if (value != null) {
            activity.dismissLoadingDialog()
            activity.binding.bottomBar.setButtonDoneEnabled(true)
            val view: BeforeAfterImageSlider = activity.binding.imageSlider
            view.setAfterImage(value, true)
        }
    }
}

/**
 * Never returns on its own, since collecting a StateFlow only ends when the calling scope is
 * cancelled.
 */
internal suspend fun EnhanceImageActivity.observeEnhancedImage() {
    viewModel2.enhancedFlow.collect(EnhanceUiCollector3(this))
}
