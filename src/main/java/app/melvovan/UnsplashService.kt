/*
 * Declares the stock photo endpoints. Each path is relative to the base URL that
 * UnsplashRepository sets, and each call sends the client id as the client_id query parameter.
 */
package app.melvovan

import ixvelio.app.remove.melvovan.data.editor.stock.StockCollectionItem
import ixvelio.app.remove.melvovan.data.editor.stock.StockPhotoItem
import ixvelio.app.remove.melvovan.data.editor.stock.StockSearchResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/** The stock photo service. */
interface UnsplashService {
    @GET("collections")
    suspend fun fetchCollections(@Query("client_id") clientId: String): Response<List<StockCollectionItem>>

    /**
     * The slug fills the {slug} path segment.
     */
    @GET("collections/{slug}/photos")
    suspend fun searchCollections(@Path("slug") slug: String, @Query("client_id") clientId: String): Response<List<StockPhotoItem>>

    /**
     * The argument named slug is sent as the query parameter, so it holds the search terms.
     */
    @GET("search/photos")
    suspend fun searchPhotos(@Query("query") slug: String, @Query("client_id") clientId: String): Response<StockSearchResponse>
}
