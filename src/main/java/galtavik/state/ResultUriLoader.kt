/*
 * Runs extractUri on the IO dispatcher and publishes the result to viewModel.saveState: Empty
 * while it works, Success with the Uri, or Dismissed when the result is null.
 */
package galtavik.state

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ResultUriLoader(
    private val viewModel: GaltaVikViewModel,
    private val startX: Float,
    private val startY: Float
) {
    suspend fun run() {
        viewModel.saveState.value = SaveUiState.Empty
        val uri = withContext(Dispatchers.IO) {
            extractUri(viewModel, startX, startY)
        }
        viewModel.saveState.value = if (uri != null) {
            SaveUiState.Success(uri)
        } else {
            SaveUiState.Dismissed
        }
    }
}
