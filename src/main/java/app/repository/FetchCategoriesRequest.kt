package app.repository

import app.melvovan.MelvoVanRemoteSource
import ixvelio.app.remove.melvovan.data.MelvoVanHomeCategoryResponse
import ixvelio.app.remove.network.model.CustomResult
import kotlinx.coroutines.CoroutineScope

/**
 * Reads one page of template categories from [url] (the categories endpoint with its page query)
 * through the app's API; a failed call or an unsuccessful response gives an Error.
 */
class FetchCategoriesRequest(
    private val repository: MelvoVanRemoteSource,
    private val url: String,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
) : suspend (CoroutineScope) -> CustomResult<MelvoVanHomeCategoryResponse> {

    override suspend fun invoke(scope: CoroutineScope): CustomResult<MelvoVanHomeCategoryResponse> {
        return repository.fetchCategoryAt(url)
    }
}
