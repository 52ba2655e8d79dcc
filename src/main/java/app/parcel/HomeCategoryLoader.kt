/*
 * Fetches the next page of home template categories for a view model, appends only those with
 * unseen ids, then publishes. When offline it shows a connection error and returns before loading
 * starts. The page token is taken before the request and restored if it fails.
 */
package app.parcel

import app.error.ConnectionLostState
import utils.isConnected as isOnline
import app.melvovan.fetchHomeCategoryPagedMapped
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import ixvelio.app.remove.network.model.CustomResult
import ixvelio.app.remove.melvovan.data.MelvoVanHomeTemplateCategory
import va.AppContext

suspend fun loadHomeCategories(owner: BaseViewModel) {
    val context = AppContext.appContext
    if (!isOnline(context)) {
        owner.showError(ConnectionLostState())
        return
    }
    owner.setLoading(true)
    // A missing page token is sent as an empty string.
    val token = owner.nextPage ?: ""
    owner.nextPage = null
    val result = withContext(Dispatchers.IO) {
        fetchHomeCategoryPagedMapped(owner.remoteSource, token)
    }
    when (result) {
        is CustomResult.Success -> {
            val data = result.data
            owner.nextPage = data.nextPage
            val current = owner.categories.value
            val list = current.toMutableList()
            // Only categories whose id is not already loaded are appended
            val added = mutableListOf<MelvoVanHomeTemplateCategory>()
            for (it in data.data ?: emptyList()) {
                // Each item is checked only against the categories already loaded, so duplicate
                // ids within one page are all appended.
                if (!list.any { e -> e.id == it.id }) added.add(it)
            }
            list.addAll(added)
            owner.categories.value = list
            delay(1000)
            owner.publish()
        }
        is CustomResult.Error -> {
            owner.handleError(result)
            // Putting the token back lets the next call retry the same page.
            owner.nextPage = token
            owner.publish()
        }
    }
}
