/*
 * Searches collections for the query in the view model's scope and emits the whole response data,
 * not a nested list, to the same _searchResults target that loadSearchPhotos writes; failures go
 * to handleError.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.stock

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ixvelio.app.remove.R
import ixvelio.app.remove.network.model.CustomResult
import app.work.CommonUtils

internal fun StockViewModel.loadSearchResult(
    query: String,
) = viewModelScope.launch {
    val result = CommonUtils.executeRequest {
        unsplashRepository.run {
            service.searchCollections(
                slug = query,
                clientId = context.getString(R.string.unsplash_client_id),
            )
        }
    }
    when (result) {
        is CustomResult.Success -> _searchResults.emit(result.data)
        is CustomResult.Error -> handleError(result)
    }
}
