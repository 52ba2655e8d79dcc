/*
 * Fetches home categories for one category id through CommonUtils.safeCall, runs the returned list
 * through HomeTemplateUtils.prepareCategories and returns it with the response's next page as a
 * new success. Any other result is passed back unchanged.
 */
package app.melvovan

import zw.HomeTemplateUtils
import app.work.CommonUtils
import ixvelio.app.remove.network.model.CustomResult
import ixvelio.app.remove.melvovan.data.MelvoVanHomeCategoryResponse

class FetchHomeCategoryMapped(
    private val repository: MelvoVanRemoteSource,
    private val categoryId: String
) {

    suspend operator fun invoke(): CustomResult<MelvoVanHomeCategoryResponse> {
        val safeCallResponse = CommonUtils.safeCall {  repository.api.getHomeCategories(categoryId, null) }
        return when (safeCallResponse) {
            is CustomResult.Success -> {
                // A null data list becomes an empty list, so prepareCategories is always given a
                // list.
                val responseData = HomeTemplateUtils.prepareCategories(
                    safeCallResponse.data.data ?: emptyList()
                )
                CustomResult.Success(
                    MelvoVanHomeCategoryResponse(
                        responseData,
                        safeCallResponse.data.nextPage
                    )
                )
            }

            else -> {
                // Non-success results go back as the same object, so callers see what safeCall
                // produced.
                safeCallResponse
            }
        }
    }
}
