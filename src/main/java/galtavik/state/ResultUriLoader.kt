package galtavik.state

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ResultUriLoader(
    private val viewModel: EditorViewModel,
    private val startX: Float,
    private val startY: Float
) {
    suspend fun run() {
        // Shows the processing state before the IO work starts, so the UI reflects it while
        // extraction runs off the main thread.
        viewModel.resultState.value = ResultState.ProcessingState
        val uri = withContext(Dispatchers.IO) {
            extractUri(viewModel, startX, startY)
        }
        // A null URI from extraction asks for confirmation instead of reporting success.
        viewModel.resultState.value = if (uri != null) {
            ResultState.SuccessWithUri(uri)
        } else {
            ResultState.ConfirmDialogAction
        }
    }
}
