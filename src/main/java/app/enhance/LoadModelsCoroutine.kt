/*
 * Prepares enhancement for the current image. It picks the map from model to zoom factor based on
 * the image size, records and publishes the image path, then starts enhancement with model 2.
 */
package app.enhance

import app.coroutines.AppBridge
import app.remove.scan.RemoteConfigManager

class LoadModelsCoroutine(
    private val viewModel: EnhanceViewModel,
) {
    suspend fun run() {
        val imagePath = viewModel.config.currentImagePath()
        val size = viewModel.config.imageSize(imagePath)

        val maxSupported =
            if (AppBridge.isPro()) {
                RemoteConfigManager.editorTemplates
                    .premiumMaxSupportedImageSize ?: 3000
            } else {
                RemoteConfigManager.editorTemplates
                    .standardMaxSupportedImageSize ?: 3000
            }

        val currentSize = size?.first?.toInt() ?: 0
        val previousSize = size?.second?.toInt() ?: 0

        val maxSize = maxOf(currentSize, previousSize)

        // Only an image whose larger side exactly equals the limit gets halved factors. With the
        // default limit of 3000, a 3000x2000 image maps model 2 to 1 and model 4 to 2, while a
        // 2999x2000 image maps 2 to 2 and 4 to 4.
        viewModel.modelMap =
            if (maxSize == maxSupported) {
                mapOf(
                    2 to 1,
                    4 to 2
                )
            } else {
                mapOf(
                    2 to 2,
                    4 to 4
                )
            }

        viewModel.originalPath =
            viewModel.config.currentImagePath()

        viewModel.pathState
            .emit(
                viewModel.config.currentImagePath()
            )

        viewModel.pathState
            .emit(
                viewModel.config.currentImagePath()
            )

        viewModel.startEnhance(2)
    }
}
