package app.minebex.state

import app.error.NoError
import app.work.CommonUtils
import kotlinx.coroutines.flow.update
import ixvelio.app.remove.network.model.CustomResult
import ixvelio.app.remove.melvovan.data.template.Template

/**
 * Loads collages through LoadCollageCoroutine. On success it hands them to setTemplates and then
 * to templateRepository.saveTemplates, and on error it calls handleError. After either branch,
 * errorState is set to NoError.
 */
internal suspend fun loadTemplatesContinuation(viewModel: MineBexViewModel) {
    // LoadCollageCoroutine() creates an object, and the trailing () invokes it.
    val result = CommonUtils.fetchResult { viewModel.LoadCollageCoroutine()() }
    when (result) {
        is CustomResult.Error -> viewModel.handleError(result)
        is CustomResult.Success -> {
            val collages = result.data as List<Template>
            viewModel.setTemplates(collages)
            viewModel.templateRepository.fetchTemplates()
            viewModel.templateRepository.saveTemplates(collages)
        }
    }
    viewModel.errorState.update { NoError }
}
