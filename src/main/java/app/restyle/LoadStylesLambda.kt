/*
 * Fetches the available restyle effects and publishes them into the view model's UI state, raising
 * isLoading before the request. The class is a suspend function of a coroutine scope, so a caller
 * runs it inside a coroutine; the scope argument itself is not used.
 */
package app.restyle

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import ixvelio.app.remove.data.RestyleEffectsResponse
import ixvelio.app.remove.network.model.CustomResult
import app.work.CommonUtils
import com.google.gson.Gson
import com.google.gson.JsonObject

class LoadStylesLambda(private val viewModel: RestyleViewModel) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScope) {
        viewModel.uiState.update { it.copy(isLoading = true) }
        val result = CommonUtils.safeApiCall { viewModel.connectivityMonitor.fetchStyles() }
        when (result) {
            is CustomResult.Success -> {
                // A null styles field becomes an empty list, so the state always holds a non-null
                // list, and a new Gson instance parses the JSON on each call.
                viewModel.uiState.update {
                    it.copy(
                        availableStyles = Gson().fromJson(result.data as JsonObject, RestyleEffectsResponse::class.java).styles ?: emptyList(),
                        isLoading = false
                    )
                }
            }
            is CustomResult.Error -> {
                // Unlike the success branch, this branch does not clear isLoading itself.
                viewModel.handleError(result.errorCode, ErrorAction.LOAD_STYLES)
            }
        }
    }
}
