/*
 * Loads pages of home template categories from the remote source into a state flow, appending only
 * ids not yet present, and keeps the next page token. One load runs at a time: a call made while a
 * load is active gets back the running job. A failure leaves the list as it was, updates isEmpty
 * from it and passes the error to handleError.
 */
package ixvelio.app.remove.melvovan.screen.home.list

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.melvovan.MelvoVanRemoteSource
import app.network.auth.ConnectivityMonitor
import app.remove.scan.ImageProcessor
import app.remove.scan.PremiumBillingManager
import app.remove.ui2.RemoveViewModel
import ixvelio.app.remove.melvovan.data.MelvoVanHomeTemplateCategory
import ixvelio.app.remove.network.model.CustomResult
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class HomeListViewModel(
    val remoteSource: MelvoVanRemoteSource,
    settings: ImageProcessor,
    session: PremiumBillingManager,
    context: Context,
    repository: ConnectivityMonitor
) : RemoveViewModel(settings, session, context, repository) {

    val categories: MutableStateFlow<List<MelvoVanHomeTemplateCategory>> = MutableStateFlow(emptyList())

    /** True once a load has ended with nothing to show (an error or an empty page). */
    val isEmpty: MutableStateFlow<Boolean> = MutableStateFlow(false)

    /**
     * Overwritten by every successful response, even when that response carries null.
     */
    var nextPage: String? = null

    private var loadJob: Job? = null

    fun loadCategories(categoryId: String? = null): Job {
        // While a load is active its job is returned, even if categoryId differs, and that
        // categoryId is not used.
        loadJob?.let { if (it.isActive) return it }
        val job = viewModelScope.launch {
            p()
            when (val result = remoteSource.fetchCategory(categoryId)) {
                is CustomResult.Success -> {
                    nextPage = result.data.nextPage
                    val list = categories.value.toMutableList()
                    // Only categories whose id is not already loaded are appended.
                    for (it in result.data.data.orEmpty()) {
                        // If the loaded ids are a and b and the page brings b and c, only c is
                        // appended.
                        if (list.none { e -> e.id == it.id }) list.add(it)
                    }
                    categories.value = list
                    isEmpty.value = list.isEmpty()
                    hideLoading()
                }
                is CustomResult.Error -> {
                    // On an error, isEmpty turns true only when nothing had been loaded before.
                    isEmpty.value = categories.value.isEmpty()
                    handleError(result)
                }
            }
        }
        loadJob = job
        return job
    }
}
