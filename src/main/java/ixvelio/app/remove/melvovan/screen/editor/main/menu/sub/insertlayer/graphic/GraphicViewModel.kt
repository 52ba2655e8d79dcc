package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.graphic

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.network.auth.ConnectivityMonitor
import app.remove.scan.ImageProcessor
import app.remove.scan.PremiumBillingManager
import app.remove.ui2.RemoveViewModel
import app.work.CommonUtils
import ixvelio.app.remove.melvovan.data.editor.ImageGraphicCategory
import ixvelio.app.remove.melvovan.data.editor.ImageGraphicShape
import ixvelio.app.remove.network.model.CustomResult
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/** The graphic page's categories and graphics, from the backend. */
class GraphicViewModel(
    settings: ImageProcessor,
    session: PremiumBillingManager,
    context: Context,
    repository: ConnectivityMonitor
) : RemoveViewModel(settings, session, context, repository) {

    val categories = MutableStateFlow<List<ImageGraphicCategory>>(emptyList())

    /** The graphics grouped in the categories' order, so each category's graphics lie together. */
    val shapes = MutableStateFlow<List<ImageGraphicShape>>(emptyList())

    /**
     * Loads once: the categories, then the graphics; a graphic of no listed category is left out.
     * An error goes to handleError and leaves the lists as they were, for a later call to retry.
     */
    fun loadGraphics() = viewModelScope.launch {
        if (shapes.value.isNotEmpty()) return@launch
        val listed = when (val result = CommonUtils.executeRequest { repository.getGraphicCategories() }) {
            is CustomResult.Success -> result.data
            is CustomResult.Error -> return@launch handleError(result)
            else -> return@launch
        }
        when (val result = CommonUtils.executeRequest { repository.checkConnection() }) {
            is CustomResult.Success -> {
                val order = listed.map { it.id }
                categories.value = listed
                shapes.value = result.data.filter { it.category in order }.sortedBy { order.indexOf(it.category) }
            }
            is CustomResult.Error -> handleError(result)
            else -> Unit
        }
    }
}
