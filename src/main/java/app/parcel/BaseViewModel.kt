package app.parcel

import android.content.Context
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

    val selectedTemplate: MutableSharedFlow<Template> = MutableSharedFlow(extraBufferCapacity = 1)

    fun selectTemplate(item: TemplateItem) {
        selectedTemplate.tryEmit(item.template)
    }
}
