/*
 * Loads the first page of template categories into the view model's templates state. Loading is
 * published first, then the request runs on the IO dispatcher. The result maps to a failed or
 * loaded state.
 */
package app.editor

import va.AppContext
import app.repository.FetchCategoriesRequest
import app.resources.ContextUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import ixvelio.app.remove.network.model.CustomResult
import ixvelio.app.remove.melvovan.data.MelvoVanHomeCategoryResponse

class FetchCategoriesLambda(
    private val viewModel: EditorViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.templates.update { LoadingTemplates }
        // The path and query are appended with no separator added, and the query fixes page 0 with
        // 10 items.
        val url = ContextUtils.baseUrl(AppContext.get()) + "api/templates/v1/categories" + "?page=0&page_size=10"
        val repository = viewModel.imageRepository
        val result: CustomResult<MelvoVanHomeCategoryResponse> =
            withContext(Dispatchers.IO, FetchCategoriesRequest(repository, url, null))
        if (result is CustomResult.Error) {
            viewModel.templates.update { LoadFailedTemplates }
        } else {
            if (result !is CustomResult.Success) {
                // This covers any CustomResult subtype other than Error and Success, which would
                // otherwise leave the state stuck on loading.
                throw NoWhenBranchMatchedException()
            }
            viewModel.templates.update {
                // A null data list in the response is shown as an empty list rather than as a
                // failure.
                LoadedTemplatesList(result.data.data ?: emptyList())
            }
        }
    }
}
