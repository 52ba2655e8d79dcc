/*
 * Loads templates for the view model. A non-empty local cache is applied at once. Otherwise a
 * remote fetch starts in viewModelScope, but only if no templates are shown yet.
 */
package app.minebex.state

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun MineBexViewModel.LoadTemplatesCoroutine(): suspend CoroutineScope.() -> Unit = {
    val cached = templateRepository.localDataSource.getTemplates().takeIf { it.isNotEmpty() }
    if (cached != null) {
        applyTemplates(cached)
    } else if (templates.value.isEmpty()) {
        // Nothing cached and nothing shown yet
        viewModelScope.launch { fetchTemplates() }
    }
}
