package app.melvovan

import app.network.auth.ConnectivityMonitor
import com.google.gson.Gson
import com.google.gson.JsonObject
import ixvelio.app.remove.melvovan.data.MelvoVanHomeCategoryResponse
import ixvelio.app.remove.network.model.CustomResult
import retrofit2.Response

class MelvoVanRemoteSource(val api: ConnectivityMonitor) {

    /**
     * One page of template categories (the first when page is null); a null id asks for all of them.
     */
    suspend fun fetchCategory(categoryId: String?, page: Int? = null): CustomResult<MelvoVanHomeCategoryResponse> =
        categories { api.getHomeCategories(categoryId, page) }

    /** One page of template categories from [url] (the categories endpoint with its page query). */
    suspend fun fetchCategoryAt(url: String): CustomResult<MelvoVanHomeCategoryResponse> = categories { api.getCategoriesAt(url) }

    private suspend fun categories(call: suspend () -> Response<JsonObject>): CustomResult<MelvoVanHomeCategoryResponse> {
        return try {
            val response = call()
            val body = response.body()
            if (response.isSuccessful && body != null) {
                CustomResult.Success(Gson().fromJson(body, MelvoVanHomeCategoryResponse::class.java))
            } else {
                CustomResult.Error(response.code(), Exception(response.message()), response.code(), null, response.errorBody()?.string())
            }
        } catch (e: Exception) {
            if (e is kotlinx.coroutines.CancellationException) throw e
            CustomResult.Error(-1, e)
        }
    }
}
