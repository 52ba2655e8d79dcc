/*
 * Builds an image request for the given path, with RGB565 disabled and network caching enabled,
 * then executes it through the view model's image processor.
 */
package app.enhance

import coil.request.CachePolicy
import coil.request.ImageRequest

class ImageRequestSender(
    private val viewModel: EnhanceViewModel,
    private val path: String
) {
    suspend fun run() {
        val request = ImageRequest.Builder(viewModel.context3).apply {
            data(path)
            allowRgb565(false)
            networkCachePolicy(CachePolicy.ENABLED)
        }.build()

        viewModel.imageProcessor.execute(request)
    }
}
