/*
 * Sends the current image through InputImageSegmenter inside runOnNetwork and turns the reply into
 * viewModel.maskState. The state goes to Processing during the call and to Idle after an error. On
 * success it becomes Loaded with the composited mask and the optional whiten bitmap, or Failed
 * when no mask is composited.
 */
package galtavik.state

import app.dispatch2.BitmapLoader
import request.runOnNetwork
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ixvelio.app.remove.network.model.GaltaVikResponse
import ixvelio.app.remove.network.model.CustomResult

internal class SkinResultApplier(
    private val viewModel: GaltaVikViewModel
) {
    suspend fun run() {
        viewModel.maskState.value = MaskUiState.Processing
        val result = runOnNetwork { InputImageSegmenter(viewModel).run() }
        when (result) {
            is CustomResult.Error -> {
                // A failed call is no missing face: after notifying it sets Idle (the popup's Retry
                // asks again), and no mask work runs.
                viewModel.handleError(1400, SkinErrorEvent)
                viewModel.maskState.value = MaskUiState.Idle
            }
            is CustomResult.Success<*> -> processMaskResult(result)
        }
    }

    private suspend fun processMaskResult(result: CustomResult.Success<*>) {
        // A null face list becomes empty, so MaskCompositor still runs, on no faces.
        val faces = (result.data as GaltaVikResponse).faces.orEmpty()
        val mask = withContext(Dispatchers.IO) {
            MaskCompositor(faces, viewModel).composite()
        }
        // whitenMask is optional; when it is null, loading is skipped and Loaded receives null.
        val whiteMask =
            (result.data as GaltaVikResponse).whitenMask?.let(BitmapLoader::loadBitmap)
        if (mask != null) {
            viewModel.maskState.value = MaskUiState.Loaded(mask, whiteMask)
        } else {
            loadHairData()
        }
    }

    private fun loadHairData() {
        viewModel.maskState.value = MaskUiState.Failed
    }
}
