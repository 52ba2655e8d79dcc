/*
 * Fetches export items through FetchEditorDataAction wrapped in executeAsResult, then replaces the
 * view model's exportItemsState with the data on success or passes the error to handleError.
 */
package app.passport.editor

import kotlinx.coroutines.flow.update
import request.runOnIo as executeAsResult
import ixvelio.app.remove.network.model.CustomResult

internal class ApplyEditorDataResultAction(private val viewModel: PassportEditorViewModel) {
    suspend operator fun invoke() {
        val results = executeAsResult { FetchEditorDataAction(viewModel).invoke() }
        when (results) {
            is CustomResult.Success -> viewModel.exportItemsState.update { results.data }
            is CustomResult.Error -> viewModel.handleError(results)
        }
    }
}
