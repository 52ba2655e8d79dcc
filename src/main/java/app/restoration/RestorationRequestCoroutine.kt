/*
 * Passes the image id and output path to requestRestoration on the view model's
 * connectivityMonitor and returns its result.
 */
package app.restoration

import app.network.auth.requestRestoration

class RestorationRequestCoroutine(
    private val viewModel: RestorationViewModel,
    private val imageId: String,
    private val outputPath: String
) {
    suspend operator fun invoke(): Any? {
        return viewModel.connectivityMonitor.requestRestoration(imageId, outputPath, null)
    }
}
