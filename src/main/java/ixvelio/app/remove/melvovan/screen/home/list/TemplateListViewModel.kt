package ixvelio.app.remove.melvovan.screen.home.list

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.melvovan.MelvoVanRemoteSource
import app.network.auth.ConnectivityMonitor
import app.parcel.BaseViewModel
import app.remove.scan.ImageProcessor
import app.remove.scan.PremiumBillingManager
import ixvelio.app.remove.network.model.CustomResult
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The full template list: pages of categories from the backend. A fetched category replaces the
 * one with its id (such as one handed in by the caller); new ones are appended.
 */
class TemplateListViewModel(
    override val remoteSource: MelvoVanRemoteSource,
    settings: ImageProcessor,
    session: PremiumBillingManager,
    context: Context,
    repository: ConnectivityMonitor
) : BaseViewModel(settings, session, context, repository) {

    val isLoading: MutableStateFlow<Boolean> = MutableStateFlow(false)

    private var loadJob: Job? = null

    fun loadTemplates(): Job = load(null)

    /** The next page, unless a load is running or there is none. */
    fun loadMore() {
        val page = nextPage?.toIntOrNull() ?: return
        load(page)
    }

    private fun load(page: Int?): Job {
        loadJob?.let { if (it.isActive) return it }
        val job = viewModelScope.launch {
            isLoading.value = true
            when (val result = remoteSource.fetchCategory(null, page)) {
                is CustomResult.Success -> {
                    nextPage = result.data.nextPage
                    val fetched = result.data.data.orEmpty()
                    categoriesState.update { old ->
                        old.map { o -> fetched.find { it.id == o.id } ?: o } + fetched.filter { f -> old.none { it.id == f.id } }
                    }
                    isLoading.value = false
                }
                is CustomResult.Error -> {
                    isLoading.value = false
                    handleError(result)
                }
            }
        }
        loadJob = job
        return job
    }
}
