package app.remove.scan

import android.content.Context
import app.network.auth.ConnectivityMonitor
import ixvelio.app.remove.IxveLioApplication
import com.google.gson.Gson
import ixvelio.app.remove.data.AnimeEffect
import ixvelio.app.remove.network.model.AnimeResponse
import ixvelio.app.remove.screen.aiart.Category
import ixvelio.app.remove.repository.room.IxveLioDatabase
import ixvelio.app.remove.repository.room.LutItemDao
import org.koin.core.context.GlobalContext
import okhttp3.MultipartBody
import retrofit2.Response
import java.io.File

/** The backend the editor reads its LUT list from; the anime styles and transforms, and the files the AI art screen leaves. */
class RemoteDataSource(val api: ConnectivityMonitor) {
    val context: Context get() = IxveLioApplication.appContext()

    /** The LUT items cached in Room (the app database's LUTItem table). */
    val projectDao: LutItemDao by lazy { GlobalContext.get().get<IxveLioDatabase>().getLutItemDao() }


    /** The backend's anime effects grouped by their category, in the order they come; none on a failed call. */
    suspend fun animeCategories(): List<Category> {
        val styles = runCatching { api.getAnimeEffects().body()?.get("styles") }.getOrNull() ?: return emptyList()
        val effects = Gson().fromJson(styles, Array<AnimeEffect>::class.java)?.toList().orEmpty()
        return effects.groupBy { it.category.orEmpty() }.map { (name, list) -> Category(name, list) }
    }

    /** The backend's anime effects as one list; a failed call comes back as it came. */
    suspend fun fetchStyles(): Response<List<AnimeEffect>> {
        val response = api.getAnimeEffects()
        if (!response.isSuccessful) return Response.error(response.errorBody()!!, response.raw())
        val styles = response.body()?.get("styles")
        return Response.success(Gson().fromJson(styles, Array<AnimeEffect>::class.java)?.toList().orEmpty(), response.raw())
    }

    suspend fun transformAnime(
        imageId: MultipartBody.Part?,
        inputImage: MultipartBody.Part?,
        style: MultipartBody.Part?,
        runConfig: MultipartBody.Part?,
        resultCount: MultipartBody.Part?,
    ): Response<AnimeResponse> = api.createStyleJob(imageId, inputImage, style, runConfig, resultCount)

    fun deleteFile(path: String) {
        File(path).delete()
    }
}
