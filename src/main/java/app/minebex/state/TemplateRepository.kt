package app.minebex.state

import app.network.auth.ConnectivityMonitor
import com.google.gson.Gson
import ixvelio.app.remove.melvovan.data.template.Template

/**
 * The collage layouts' cache (LoadTemplatesCoroutine/LoadTemplatesContinuation): the process's saved
 * list first, the backend (api templates, as FilterTemplatesContinuation reads it) otherwise.
 */
class TemplateRepository(val localDataSource: TemplateLocalDataSource, val remoteDataSource: TemplateRemoteDataSource) {
    suspend fun fetchTemplates(): List<Template> = remoteDataSource.fetchTemplates()

    fun saveTemplates(templates: List<Template>) = localDataSource.saveTemplates(templates)
}

/** The layouts last fetched in this process (empty until a fetch succeeded). */
class TemplateLocalDataSource {
    fun getTemplates(): List<Template> = saved

    fun saveTemplates(templates: List<Template>) {
        saved = templates.toList()
    }

    private companion object {
        @Volatile
        var saved: List<Template> = emptyList()
    }
}

/** The backend's layouts; a failed response throws, for CommonUtils.fetchResult to turn into an Error. */
class TemplateRemoteDataSource(private val api: ConnectivityMonitor) {
    suspend fun fetchTemplates(): List<Template> {
        val response = api.fetchRemoteTemplates()
        val body = response.body()
        if (!response.isSuccessful || body == null) throw retrofit2.HttpException(response)
        return Gson().fromJson(body.get("data"), Array<Template>::class.java).toList()
    }
}
