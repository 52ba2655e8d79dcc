/*
 * Searches photos for the query in the view model's scope, passing the client id string resource,
 * and emits only the photos list from a successful response into the search results; failures go
 * to handleError.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.stock

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ixvelio.app.remove.R
import ixvelio.app.remove.network.model.CustomResult
import app.work.CommonUtils

internal fun StockViewModel.loadSearchPhotos(
    query: String,
) = viewModelScope.launch {
    val result = CommonUtils.executeRequest {
        unsplashRepository.run {
            service.searchPhotos(
                slug = query,
                clientId = context.getString(R.string.unsplash_client_id),
            )
        }
    }
    // Unlike loadCollections, no loaded flag is set here.
    when (result) {
        is CustomResult.Success -> _searchResults.emit(result.data.photos)
        is CustomResult.Error -> handleError(result)
    }
}
