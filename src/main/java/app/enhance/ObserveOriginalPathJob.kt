/*
 * Points the slider's placeholder and the face controller's original image at each non-null
 * original path, then asks the controller to rebuild its models so the face list picks up the new
 * image.
 */
package app.enhance

import kotlinx.coroutines.flow.FlowCollector
import ixvelio.app.remove.screen.enhance.EnhanceImageActivity

private class EnhanceUiCollector4(private val activity: EnhanceImageActivity) : FlowCollector<String?> {

    override suspend fun emit(value: String?) {
        if (value != null) {
            activity.binding.imageSlider.setPlaceholder(value)
            activity.faceController.originalImage = value
            activity.faceController.requestModelBuild()
        }
    }
}

internal suspend fun EnhanceImageActivity.observeOriginalPath() {
    viewModel2.pathFlow.collect(EnhanceUiCollector4(this))
}
