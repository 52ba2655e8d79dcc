/*
 * Runs repository.checkConnection through CommonUtils.fetchOnlineResult. On success it keeps only
 * the shapes whose category is "gradient" and stores them in tempState, which the background menu
 * collects. Errors go to handleError.
 */
package app.minebex.state

import app.work.CommonUtils
import kotlinx.coroutines.flow.update
import ixvelio.app.remove.network.model.CustomResult
import ixvelio.app.remove.melvovan.data.editor.ImageGraphicShape

internal suspend fun filterGradientsContinuation(viewModel: MineBexViewModel) {
    val result = CommonUtils.fetchOnlineResult { viewModel.repository.checkConnection() }
    when (result) {
        is CustomResult.Error -> viewModel.handleError(result)
        is CustomResult.Success -> {
            // Data that is not an Iterable throws here. No gradients gives an empty list, which
            // still replaces tempState.
            val gradients = (result.data as Iterable<ImageGraphicShape>).filter { it.category == "gradient" }
            viewModel.tempState.update { gradients }
        }
    }
}
