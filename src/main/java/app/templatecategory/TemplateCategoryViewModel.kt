/*
 * Extends the shared view model with a read-only list of template categories and a loading switch
 * over the inherited load state.
 */
package app.templatecategory

import android.content.Context
import app.melvovan.MelvoVanRemoteSource
import app.network.auth.ConnectivityMonitor
import app.remove.scan.ImageProcessor
import app.remove.scan.PremiumBillingManager
import app.remove.ui2.RemoveViewModel
import app.error.LoadingState
import ixvelio.app.remove.melvovan.data.MelvoVanHomeTemplateCategory
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class TemplateCategoryViewModel(
    val remoteSource: MelvoVanRemoteSource,
    settings: ImageProcessor,
    session: PremiumBillingManager,
    context: Context,
    repository: ConnectivityMonitor
) : RemoveViewModel(settings, session, context, repository) {

    /**
     * Starts empty; writers replace the whole list, and as a StateFlow it emits only when the new
     * list differs from the current one.
     */
    val mutableCategories: MutableStateFlow<List<MelvoVanHomeTemplateCategory>> = MutableStateFlow(emptyList())

    val categories: StateFlow<List<MelvoVanHomeTemplateCategory>> = mutableCategories.asStateFlow()

    fun setLoading(loading: Boolean) {
        // True sets a LoadingState built with false; false goes to hideLoading, the same path that
        // finishLoading takes.
        if (loading) loadState.value = LoadingState(false) else hideLoading()
    }

    fun finishLoading() {
        hideLoading()
    }
}
