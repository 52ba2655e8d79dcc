package kx

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.network.auth.ConnectivityMonitor
import app.remove.scan.ImageProcessor
import app.remove.scan.PremiumBillingManager
import app.remove.ui2.RemoveViewModel
import ixvelio.app.remove.melvovan.data.editor.ImageGraphicCategory
import ixvelio.app.remove.melvovan.data.editor.ImageGraphicShape
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

/**
 * The background sheet's collection page: the backend's collections (categories, each with its
 * images), loaded once when the page's view model is made. The grid shows the selected
 * collection's images, the first collection's until one is picked.
 */
class CollectionViewModel(
    settings: ImageProcessor,
    session: PremiumBillingManager,
    context: Context,
    val connectivityMonitor: ConnectivityMonitor
) : RemoveViewModel(settings, session, context, connectivityMonitor),
    BaseListViewModel<ImageGraphicCategory, ImageGraphicShape> {

    val uiState = MutableStateFlow<List<ImageGraphicCategory>>(emptyList())

    private val selected = MutableStateFlow<ImageGraphicCategory?>(null)

    override val selectedCategory: Flow<ImageGraphicCategory?> =
        combine(uiState, selected) { categories, category -> category?.takeIf { it in categories } ?: categories.firstOrNull() }

    override val items: Flow<List<ImageGraphicShape>> =
        combine(uiState, selectedCategory) { _, category -> category?.items.orEmpty() }

    init {
        viewModelScope.launch { updateCollectionCoroutine(this@CollectionViewModel) }
    }

    override fun selectCategory(category: ImageGraphicCategory) {
        selected.value = category
    }
}
