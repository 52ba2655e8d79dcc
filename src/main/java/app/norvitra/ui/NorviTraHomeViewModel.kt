/*
 * Keeps the passport home's templates, loading flag and last error as state flows; loadTemplates
 * sets the flag, clears the error and launches TemplateFetchJob with this view model, while
 * handleError and onLoadFinished only write the error and loading flows.
 */
package app.norvitra.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.billing.PassportTemplateRepository
import ixvelio.app.remove.network.model.CustomResult
import ixvelio.app.remove.norvitra.data.PassportTemplate
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/** The passport home's country templates, loaded by TemplateFetchJob. */
class NorviTraHomeViewModel(val templateRepository: PassportTemplateRepository) : ViewModel() {
    val templates = MutableStateFlow<List<PassportTemplate>>(emptyList())
    val isLoading = MutableStateFlow(false)
    /** The last load's error, null after a successful load. */
    val error = MutableStateFlow<CustomResult.Error?>(null)

    fun loadTemplates() {
        isLoading.value = true
        // Cleared before launching, so a retry does not keep showing the previous failure.
        error.value = null
        viewModelScope.launch(block = TemplateFetchJob(this))
    }

    fun handleError(result: CustomResult.Error) {
        error.value = result
    }

    /**
     * isLoading stays true until this is called; loadTemplates never resets it.
     */
    fun onLoadFinished() {
        isLoading.value = false
    }
}
