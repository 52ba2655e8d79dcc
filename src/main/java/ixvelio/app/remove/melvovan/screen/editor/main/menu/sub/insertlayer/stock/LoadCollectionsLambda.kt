/*
 * Fetches collections in the view model's scope, passing the client id string resource, and emits
 * the data to the collections flow or passes the failure to handleError.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.stock

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ixvelio.app.remove.R
import ixvelio.app.remove.network.model.CustomResult
import app.work.CommonUtils

internal fun StockViewModel.loadCollections() = viewModelScope.launch {
    val result = CommonUtils.executeRequest {
        unsplashRepository.run {
            service.fetchCollections(
                context.getString(R.string.unsplash_client_id),
            )
        }
    }
    when (result) {
        is CustomResult.Success -> {
            _collections.emit(result.data)
            // Set only on success, after the emit call returns.
            loaded = true
        }

        is CustomResult.Error -> handleError(result)
    }
}
