package app.minebex.state

import app.work.CommonUtils
import kotlinx.coroutines.flow.update
import ixvelio.app.remove.network.model.CustomResult
import ixvelio.app.remove.melvovan.data.template.Template

private suspend fun filterTemplatesContinuation(viewModel: MineBexViewModel) {
    // Loading is published before the request, so the menu shows progress while it runs.
    viewModel.ratiosState.update {
        TemplatesLoading
    }

    val result = CommonUtils.fetchOnlineResult { viewModel.connectivity.fetchRemoteTemplates() }
    when (result) {
        is CustomResult.Error -> {
            // A null error body becomes an empty message.
            val message = result.errorBody.orEmpty()
            viewModel.ratiosState.update {
                ErrorState(message)
            }
            viewModel.handleError(result)
        }
        is CustomResult.Success -> {
            val templates = result.data as Iterable<Template>
            // keep only templates with one concept per selected photo
            val filtered = templates.filter {
                // With 3 photos, only templates with exactly 3 non-null concepts are kept.
                it.nonNullConcepts.size == (viewModel.photosFlow.value as List<*>).size
            }

            viewModel.ratiosState.update {
                TemplateSuccess(filtered)
            }

            // Only a successful fetch changes the selected template.
            viewModel.editorState.update { state ->
                val firstTemplate = kn.o_2.w0(filtered)
                state.copy(selectedTemplate = firstTemplate)
            }
        }
    }
}
