/*
 * Fetches collections through safeApiCall. On success it replaces the view model's uiState with
 * the data, and it passes any error to handleError.
 */
package kx

import app.work.CommonUtils.safeApiCall
import kotlinx.coroutines.flow.update
import ixvelio.app.remove.network.model.CustomResult

suspend fun updateCollectionCoroutine(viewModel: CollectionViewModel) {
    when (val result = safeApiCall { viewModel.connectivityMonitor.getCollections() }) {
        is CustomResult.Success -> viewModel.uiState.update { result.data }
        is CustomResult.Error -> viewModel.handleError(result)
    }
}
