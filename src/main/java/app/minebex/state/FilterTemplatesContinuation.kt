/*
 * Moves templateState to TemplatesLoading, then to ErrorState or TemplateSuccess, depending on the
 * remote fetch. On success it also selects the first kept template in collageState.
 */
package app.minebex.state

import app.work.CommonUtils
import com.google.gson.Gson
import kotlinx.coroutines.flow.update
import ixvelio.app.remove.network.model.CustomResult
import ixvelio.app.remove.melvovan.data.template.Template

internal suspend fun filterTemplatesContinuation(viewModel: MineBexViewModel) {
    viewModel.templateState.update {
        TemplatesLoading
    }

    val result = CommonUtils.safeApiCall { viewModel.repository.fetchRemoteTemplates() }
    when (result) {
        is CustomResult.Error -> {
            // A null error body becomes an empty message.
            val message = result.errorBody.orEmpty()
            viewModel.templateState.update {
                ErrorState(message)
            }
            viewModel.handleError(result)
        }
        is CustomResult.Success -> {
            // Only the "data" member of the response is parsed, as a Template array.
            val templates = Gson().fromJson(result.data.get("data"), Array<Template>::class.java).toList()
            // keep only templates with one concept per selected photo
            val filtered = templates.filter {
                // With three selected URIs, a template with two non-null concepts is dropped.
                // uriFlow.value must be a List or this cast throws.
                it.nonNullConcepts.size == (viewModel.uriFlow.value as List<*>).size
            }

            viewModel.templateState.update {
                TemplateSuccess(ArrayList(filtered))
            }

            // If no template matches, selectedTemplate becomes null.
            viewModel.collageState.update { state ->
                val firstTemplate = filtered.firstOrNull()
                state.copy(selectedTemplate = firstTemplate)
            }
        }
    }
}
