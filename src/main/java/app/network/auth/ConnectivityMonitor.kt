/*
 * Declares the backend endpoints the app calls, plus some @Url calls that take a whole URL instead
 * of a path under the base URL. Every method is a suspend function returning a Response, so a
 * non-2xx status does not throw: callers check isSuccessful and body() themselves, as
 * MelvoVanRemoteSource and TemplateRemoteDataSource do. Several names are overloaded or share a
 * path, so the argument list a caller passes decides which endpoint runs. Multipart parts are
 * written in parameter order, and a null part, field or query value is left out of the request.
 */
package app.network.auth

import ixvelio.app.remove.network.model.AIHairTransformResponse
import ixvelio.app.remove.network.model.AnimeResponse
import ixvelio.app.remove.network.model.EnhanceImageResponse
import ixvelio.app.remove.network.model.EnhanceVideoTaskResponse
import ixvelio.app.remove.network.model.EraseObjectResponse
import ixvelio.app.remove.network.model.GaltaVikResponse
import ixvelio.app.remove.network.model.LUTItem
import ixvelio.app.remove.network.model.NorviTraResponse
import ixvelio.app.remove.network.model.RemoveBackgroundResponse
import ixvelio.app.remove.network.model.OutputImageResponse
import ixvelio.app.remove.network.model.RestorationResponse
import ixvelio.app.remove.network.model.RestyleImageResponse
import ixvelio.app.remove.network.model.RetouchResponse
import ixvelio.app.remove.network.model.ScanObjectResponse
import ixvelio.app.remove.network.model.SkyMaskResponse
import ixvelio.app.remove.network.model.TextDetectionResponse
import ixvelio.app.remove.network.model.ToolGroupResponse
import ixvelio.app.remove.network.model.UserInfoResponse
import com.google.gson.JsonObject
import ixvelio.app.remove.data.BackgroundResponse
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Query
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * The app's main API, built on the "auth" client (the token interceptor adds the headers).
 * Images go up as multipart parts and come back as Base64 strings in the JSON.
 */
interface ConnectivityMonitor {
    @Multipart
    @POST("api/v1/images/upload")
    suspend fun uploadImage(
        @Part image: MultipartBody.Part,
        @Part zoomFactor: MultipartBody.Part? = null,
        @Part mask: MultipartBody.Part? = null,
        @Part faceModelIds: MultipartBody.Part? = null
    ): Response<OutputImageResponse>

    /**
     * Both parts are nullable and a null one is omitted from the body, so a request can carry the
     * session id, the preview, or both.
     */
    @Multipart
    @POST("api/v1/objects/scan")
    suspend fun scanObjects(
        @Query("lang") language: String,
        @Part sessionId: MultipartBody.Part?,
        @Part originalPreviewImage: MultipartBody.Part?
    ): Response<ScanObjectResponse>

    /**
     * Same path, query and parts as scanObjects. The lang value goes in the URL, while the parts
     * go in the body.
     */
    @Multipart
    @POST("api/v1/objects/scan")
    suspend fun scanObject(
        @Query("lang") language: String,
        @Part sessionId: MultipartBody.Part?,
        @Part originalPreviewImage: MultipartBody.Part?
    ): Response<ScanObjectResponse>

    /**
     * The three-part erase call. eraseObject below posts to the same path with the full set of
     * masks.
     */
    @Multipart
    @POST("api/v1/objects/erase")
    suspend fun eraseObjects(
        @Part inputImage: MultipartBody.Part?,
        @Part mask: MultipartBody.Part?,
        @Part sessionId: MultipartBody.Part?
    ): Response<EraseObjectResponse>

    /** The erase of EraseObjectModel's parts: the masks over the session's image, or over the preview sent with it. */
    @Multipart
    @POST("api/v1/objects/erase")
    suspend fun eraseObject(
        @Part originalSessionId: MultipartBody.Part?,
        @Part sessionId: MultipartBody.Part?,
        @Part originalPreviewImage: MultipartBody.Part?,
        @Part maskBase: MultipartBody.Part?,
        @Part maskBrush: MultipartBody.Part?,
        @Part maskObjects: MultipartBody.Part?,
        @Part maskText: MultipartBody.Part?,
        @Part maskWire: MultipartBody.Part?,
        @Part invokeSd: MultipartBody.Part?
    ): Response<EraseObjectResponse>

    /** Text and wire detection on the session's image, or on the preview sent with it. */
    @Multipart
    @POST("api/v1/text/detect")
    suspend fun scanObject(
        @Part sessionId: MultipartBody.Part?,
        @Part originalPreviewImage: MultipartBody.Part?
    ): Response<TextDetectionResponse>

    /**
     * Form-encoded, so the text is URL-encoded into the body. The reply is raw JSON for the caller
     * to parse.
     */
    @FormUrlEncoded
    @POST("api/v1/text/suggest")
    suspend fun suggestText(@Field("text") text: String): Response<JsonObject>

    /**
     * The image part is non-null, so it is always sent.
     */
    @Multipart
    @POST("api/v1/sky/mask")
    suspend fun skyMask(@Part inputImage: MultipartBody.Part): Response<SkyMaskResponse>

    /**
     * Same parts in the same order as enhanceStandard; only the path differs, so the method called
     * picks the backend path.
     */
    @Multipart
    @POST("api/v1/enhance/pro")
    suspend fun enhancePro(
        @Part zoomCode: MultipartBody.Part?,
        @Part inputImage: MultipartBody.Part?,
        @Part request: MultipartBody.Part?,
        @Part imageId: MultipartBody.Part?
    ): Response<OutputImageResponse>

    /**
     * Here request comes before imageId, the reverse of the zoom calls.
     */
    @Multipart
    @POST("api/v1/enhance/standard")
    suspend fun enhanceStandard(
        @Part zoomCode: MultipartBody.Part?,
        @Part inputImage: MultipartBody.Part?,
        @Part request: MultipartBody.Part?,
        @Part imageId: MultipartBody.Part?
    ): Response<OutputImageResponse>

    /**
     * Here imageId comes before request, the reverse of the enhance calls, so positional arguments
     * must follow this signature.
     */
    @Multipart
    @POST("api/v1/zoom/standard")
    suspend fun zoomImage(
        @Part zoomFactor: MultipartBody.Part?,
        @Part inputImage: MultipartBody.Part?,
        @Part imageId: MultipartBody.Part?,
        @Part request: MultipartBody.Part?
    ): Response<EnhanceImageResponse>

    /**
     * Same signature as zoomImage; only the path differs.
     */
    @Multipart
    @POST("api/v1/zoom/premium")
    suspend fun zoomImagePremium(
        @Part zoomFactor: MultipartBody.Part?,
        @Part inputImage: MultipartBody.Part?,
        @Part imageId: MultipartBody.Part?,
        @Part request: MultipartBody.Part?
    ): Response<EnhanceImageResponse>

    /**
     * Retouch and restyle take the same three parts in the same order but decode into different
     * response types.
     */
    @Multipart
    @POST("api/v1/retouch")
    suspend fun retouch(
        @Part inputImage: MultipartBody.Part?,
        @Part imageId: MultipartBody.Part?,
        @Part styleId: MultipartBody.Part?
    ): Response<RetouchResponse>

    @Multipart
    @POST("api/v1/restyle")
    suspend fun restyleImage(
        @Part inputImage: MultipartBody.Part?,
        @Part imageId: MultipartBody.Part?,
        @Part styleId: MultipartBody.Part?
    ): Response<RestyleImageResponse>

    /**
     * The no-argument overload. fetchStyles with two parts posts to background/styles instead, so
     * the argument count picks the endpoint.
     */
    @GET("api/v1/restyle/styles")
    suspend fun fetchStyles(): Response<JsonObject>

    /**
     * This overload posts to the anime path; sendRequest with a single part posts to
     * background/remove instead.
     */
    @Multipart
    @POST("api/v1/anime")
    suspend fun sendRequest(
        @Part imageId: MultipartBody.Part?,
        @Part inputImage: MultipartBody.Part?,
        @Part style: MultipartBody.Part?
    ): Response<AnimeResponse>

    /**
     * inputImage is non-null here, unlike the nullable parts of the anime overload.
     */
    @Multipart
    @POST("api/v1/background/remove")
    suspend fun sendRequest(@Part inputImage: MultipartBody.Part): Response<RemoveBackgroundResponse>

    /**
     * Same path as the three-part sendRequest, with runConfig and resultCount added. With both
     * left null, the body matches that call's.
     */
    @Multipart
    @POST("api/v1/anime")
    suspend fun createStyleJob(
        @Part imageId: MultipartBody.Part?,
        @Part inputImage: MultipartBody.Part?,
        @Part style: MultipartBody.Part?,
        @Part runConfig: MultipartBody.Part?,
        @Part resultCount: MultipartBody.Part?
    ): Response<AnimeResponse>

    /**
     * The anime and hair style lists both come back as raw JSON for the caller to read.
     */
    @GET("api/v1/anime/styles")
    suspend fun getAnimeEffects(): Response<JsonObject>

    @GET("api/v1/hair/styles")
    suspend fun fetchHairStyles(): Response<JsonObject>

    /**
     * The three nullable parts follow the anime call's order: image id, image, style.
     */
    @Multipart
    @POST("api/v1/hair/transform")
    suspend fun transformHair(
        @Part imageId: MultipartBody.Part?,
        @Part inputImage: MultipartBody.Part?,
        @Part style: MultipartBody.Part?
    ): Response<AIHairTransformResponse>

    /**
     * A single required image part; the face calls each decode into their own response type.
     */
    @Multipart
    @POST("api/v1/faces/whiten")
    suspend fun galtaVik(@Part inputImage: MultipartBody.Part): Response<GaltaVikResponse>

    @Multipart
    @POST("api/v1/faces/passport")
    suspend fun norviTra(@Part inputImage: MultipartBody.Part): Response<NorviTraResponse>

    /**
     * Takes only a new image; restoreUploaded below can send an image id instead.
     */
    @Multipart
    @POST("api/v1/restoration")
    suspend fun send(
        @Part inputImage: MultipartBody.Part
    ): Response<RestorationResponse>

    /** Restoration of an image the backend already holds (image_id part) or of the given image. */
    @Multipart
    @POST("api/v1/restoration")
    suspend fun restoreUploaded(
        @Part imageId: MultipartBody.Part?,
        @Part inputImage: MultipartBody.Part?
    ): Response<RestorationResponse>

    /**
     * Retrofit URL-encodes the prompt into the query string, so free text with spaces can be
     * passed as is.
     */
    @GET("api/v1/assistant/tools")
    suspend fun getToolGroup(@Query("prompt") prompt: String): Response<ToolGroupResponse>

    /** The assistant's analysis of the image: a stream of lines, each a JSON list of tool groups. */
    @Multipart
    @Streaming
    @POST("api/v1/assistant/analyze")
    suspend fun requestStyles(
        @Part inputImage: MultipartBody.Part,
        @Part("language") language: String
    ): Response<ResponseBody>

    /**
     * The RequestBody parts take their names from the annotation, while inputImage and inputMask
     * carry their own. The caller builds each number (position, size, canvas size) as a
     * RequestBody. The path is background/generate.
     */
    @Multipart
    @POST("api/v1/background/generate")
    suspend fun removeBackground(
        @Part inputImage: MultipartBody.Part,
        @Part("prompt") prompt: RequestBody,
        @Part("x") x: RequestBody,
        @Part("y") y: RequestBody,
        @Part("width") width: RequestBody,
        @Part("height") height: RequestBody,
        @Part("canvas_width") canvasWidth: RequestBody,
        @Part("canvas_height") canvasHeight: RequestBody,
        @Part inputMask: MultipartBody.Part
    ): Response<ixvelio.app.remove.melvovan.data.backgroundgeneration.BackgroundGenerationResponse>

    /**
     * The two-part overload of fetchStyles, posting to background/styles; the reply is raw JSON.
     */
    @Multipart
    @POST("api/v1/background/styles")
    suspend fun fetchStyles(@Part productId: MultipartBody.Part, @Part types: MultipartBody.Part): Response<JsonObject>

    @Multipart
    @POST("api/v1/background/render")
    suspend fun render(
        @Part image: MultipartBody.Part,
        @Part style: MultipartBody.Part,
        @Part x: MultipartBody.Part,
        @Part y: MultipartBody.Part,
        @Part w: MultipartBody.Part,
        @Part h: MultipartBody.Part,
        @Part outW: MultipartBody.Part,
        @Part outH: MultipartBody.Part,
        @Part mask: MultipartBody.Part
    ): Response<ResponseBody>

    /**
     * The backgrounds list, decoded into BackgroundResponse.
     */
    @GET("api/v1/backgrounds")
    suspend fun getJobs(): Response<BackgroundResponse>

    /**
     * Gson decodes the top-level JSON array directly into the list; backdrops and clothes share
     * the ClothItem type.
     */
    @GET("api/v1/passport/backdrops")
    suspend fun getPassportBackdrops(): Response<List<ixvelio.app.remove.norvitra.data.ClothItem>>

    @GET("api/v1/passport/clothes")
    suspend fun getPassportClothes(): Response<List<ixvelio.app.remove.norvitra.data.ClothItem>>

    @GET("api/v1/passport/templates")
    suspend fun getPassportTemplates(): Response<List<ixvelio.app.remove.norvitra.data.PassportTemplate>>

    /**
     * LoadFiltersJob calls this through CommonUtils.safeApiCall and fills the filter menu only on
     * Success.
     */
    @GET("api/v1/luts")
    suspend fun getLutItems(): Response<List<LUTItem>>

    /** The graphics (shapes, gradients) of every category, for the insert-layer sheet and the collage backgrounds. */
    @GET("api/v1/graphics")
    suspend fun checkConnection(): Response<List<ixvelio.app.remove.melvovan.data.editor.ImageGraphicShape>>

    /** The graphic categories, in the order the graphics list them. */
    @GET("api/v1/graphics/categories")
    suspend fun getGraphicCategories(): Response<List<ixvelio.app.remove.melvovan.data.editor.ImageGraphicCategory>>

    /** The background sheet's collections: each a category with its images (kx.updateCollectionCoroutine). */
    @GET("api/v1/collections")
    suspend fun getCollections(): Response<List<ixvelio.app.remove.melvovan.data.editor.ImageGraphicCategory>>

    /**
     * The whole sticker set comes back as one EditorSticker object, not as a list.
     */
    @GET("api/v1/stickers")
    suspend fun getEditorStickers(): Response<app.editor.EditorSticker>

    /**
     * A null categoryId or page drops that query parameter from the URL.
     * MelvoVanRemoteSource.fetchCategory parses the JsonObject reply with Gson.
     */
    @GET("api/templates/v1/categories")
    suspend fun getHomeCategories(
        @Query("category_id") categoryId: String?,
        @Query("page") page: Int?
    ): Response<JsonObject>

    /**
     * The categories, typed, with no page asked (FetchHomeCategoryMapped passes null for it; the
     * Nothing? type keeps this call apart from the JSON one above).
     */
    @GET("api/templates/v1/categories")
    suspend fun getHomeCategories(
        @Query("category_id") categoryId: String,
        @Query("page") page: Nothing?
    ): Response<ixvelio.app.remove.melvovan.data.MelvoVanHomeCategoryResponse>

    /** The categories page after [page] (a next_page token; empty or null for the first), typed. */
    @GET("api/templates/v1/categories")
    suspend fun getHomeCategoriesPaged(
        @Query("page") page: String?,
        @Query("category_id") categoryId: String?
    ): Response<ixvelio.app.remove.melvovan.data.MelvoVanHomeCategoryResponse>

    /** A categories page at its full URL (the editor's template strip asks with its page query). */
    @GET
    suspend fun getCategoriesAt(@Url url: String): Response<JsonObject>

    /**
     * The templates sit under the data member. TemplateRemoteDataSource reads them there and
     * throws HttpException on a non-success status or a null body.
     */
    @GET("api/templates/v1/templates")
    suspend fun fetchRemoteTemplates(): Response<JsonObject>

    @PUT
    suspend fun uploadVideo(@Url url: String, @Body video: RequestBody): Response<EnhanceVideoTaskResponse>

    @Streaming
    @GET
    suspend fun downloadVideo(@Url url: String): Response<ResponseBody>

    /** Creates a video enhance task: its id and the signed url its video is uploaded to. */
    @FormUrlEncoded
    @POST("api/v1/videos/enhance")
    suspend fun createEnhanceVideoTask(@Field("quality") quality: String): Response<EnhanceVideoTaskResponse>

    /**
     * A null deviceId or referrer drops that field from the form; fromStore is sent as the text
     * true or false.
     */
    @FormUrlEncoded
    @POST("api/v1/devices")
    suspend fun registerDevice(
        @Field("device_id") deviceId: String?,
        @Field("token") token: String,
        @Field("code") code: String,
        @Field("source") source: String,
        @Field("os_version") osVersion: String,
        @Field("version") version: String,
        @Field("phone_name") phoneName: String,
        @Field("country") country: String,
        @Field("referrer") referrer: String?,
        @Field("from_store") fromStore: Boolean
    ): Response<UserInfoResponse>

    /**
     * Every field is required, and the Long and Int values are written as decimal text.
     */
    @FormUrlEncoded
    @POST("api/v1/purchases")
    suspend fun submit(
        @Field("task_id") taskId: String,
        @Field("platform") platform: String,
        @Field("package_name") packageName: String,
        @Field("device_id") deviceId: String,
        @Field("client_type") clientType: Long,
        @Field("client_type_version") clientTypeVersion: String,
        @Field("process_mode") processMode: String,
        @Field("input_type") inputType: String,
        @Field("is_placeholder") isPlaceholder: Int,
        @Field("language") language: String
    ): Response<JsonObject>

    /**
     * The IP lookup, decoded into IpInfoModel.
     */
    @GET("api/v1/ip")
    suspend fun fetchIpInfo(): Response<ixvelio.app.remove.network.model.IpInfoModel>

    /**
     * Same path as fetchWithAuth but with no header parameter, so only the client's own headers go
     * with it.
     */
    @GET("api/v1/user")
    suspend fun refresh(): Response<UserInfoResponse>

    /** The user, asked with the caller's own Authorization (AuthorizedRequestJob: "Bearer <sign-in token>"). */
    @GET("api/v1/user")
    suspend fun fetchWithAuth(@Header("Authorization") authorization: String): Response<UserInfoResponse>

    /**
     * A GET with user_id as a query parameter; the reply decodes into UpdatePaymentResponse.
     */
    @GET("api/v1/user/update-payment-method")
    suspend fun fetchUpdatePaymentUrl(@Query("user_id") userId: String): Response<ixvelio.app.remove.network.model.UpdatePaymentResponse>
}
