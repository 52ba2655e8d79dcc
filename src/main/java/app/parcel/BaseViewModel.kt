package app.parcel

import android.content.Context
import app.error.LoadingState
import app.melvovan.MelvoVanRemoteSource
import app.network.auth.ConnectivityMonitor
import app.remove.scan.ImageProcessor
import app.remove.scan.PremiumBillingManager
import app.remove.ui2.RemoveViewModel
import ixvelio.app.remove.melvovan.data.MelvoVanHomeTemplateCategory
import ixvelio.app.remove.melvovan.data.template.Template
import ixvelio.app.remove.melvovan.screen.home.list.TemplateItem
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * State of a template list screen (BaseFragment): the categories shown, and each picked template
 * once, as an event.
 */
abstract class BaseViewModel(
    settings: ImageProcessor,
    session: PremiumBillingManager,
    context: Context,
    repository: ConnectivityMonitor
) : RemoveViewModel(settings, session, context, repository) {

    val categoriesState: MutableStateFlow<List<MelvoVanHomeTemplateCategory>> = MutableStateFlow(emptyList())

    /** Where the categories come from. */
    abstract val remoteSource: MelvoVanRemoteSource

    /** The next_page token of the last page loaded; null before the first and after the last. */
    var nextPage: String? = null

    /** The categories loaded so far (loadHomeCategories); shown once published. */
    val categories: MutableStateFlow<List<MelvoVanHomeTemplateCategory>> = MutableStateFlow(emptyList())

    open fun setLoading(loading: Boolean) {
        if (loading) loadState.value = LoadingState(false) else hideLoading()
    }

    /** Shows the loaded categories and ends the loading. */
    fun publish() {
        categoriesState.value = categories.value
        setLoading(false)
    }

    val selectedTemplate: MutableSharedFlow<Template> = MutableSharedFlow(extraBufferCapacity = 1)

    fun selectTemplate(item: TemplateItem) {
        selectedTemplate.tryEmit(item.template)
    }
}
