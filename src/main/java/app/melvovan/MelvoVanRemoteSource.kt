package app.melvovan

import app.network.auth.ConnectivityMonitor
import com.google.gson.Gson
import ixvelio.app.remove.melvovan.data.MelvoVanHomeCategoryResponse
import ixvelio.app.remove.network.model.CustomResult

class MelvoVanRemoteSource(val api: ConnectivityMonitor) {

    /**
     * One page of template categories (the first when page is null); a null id asks for all of them.
     */
    suspend fun fetchCategory(categoryId: String?, page: Int? = null): CustomResult<MelvoVanHomeCategoryResponse> {
        return try {
            val response = api.getHomeCategories(categoryId, page)
            val body = response.body()
            if (response.isSuccessful && body != null) {
                CustomResult.Success(Gson().fromJson(body, MelvoVanHomeCategoryResponse::class.java))
            } else {
                CustomResult.Error(response.code(), Exception(response.message()), response.code(), null, response.errorBody()?.string())
            }
        } catch (e: Exception) {
            CustomResult.Error(-1, e)
        }
    }
}
