/*
 * Loads the passport maker's country templates as a CustomResult, either through a backend call or
 * from a list in the remote config. fetchTemplates wraps the HTTP outcome, while
 * loadPassportTemplate reads the config synchronously and needs no network.
 */
package app.billing

import app.network.auth.ConnectivityMonitor
import app.remove.scan.RemoteConfigManager
import ixvelio.app.remove.network.model.CustomResult
import ixvelio.app.remove.norvitra.data.PassportTemplate

/**
 * The passport maker's country templates: from the backend (api/v1/passport/templates) or, when the
 * home config turns the API off, from the remote config list.
 */
class PassportTemplateRepository(private val connectivity: ConnectivityMonitor) {

    suspend fun fetchTemplates(): CustomResult<List<PassportTemplate>> = try {
        val response = connectivity.getPassportTemplates()
        val body = response.body()
        // A success status whose body is null still becomes an Error that carries the status code.
        if (response.isSuccessful && body != null) CustomResult.Success(body)
        else CustomResult.Error(response.code(), Exception(response.message()), response.code(), null, response.errorBody()?.string())
    } catch (e: Exception) {
        // Cancellation must reach the caller's coroutine so that it stops; any other exception
        // becomes an Error with code -1.
        if (e is kotlinx.coroutines.CancellationException) throw e
        CustomResult.Error(-1, e)
    }

    companion object {
        fun loadPassportTemplate(): CustomResult<List<PassportTemplate>> {
            val templates = RemoteConfigManager.getObject(Array<PassportTemplate>::class.java, "KEY_PASSPORT_MAKER_TEMPLATES")
                ?: return CustomResult.Error(-1, IllegalStateException("no passport templates in the remote config"))
            return CustomResult.Success(templates.toList())
        }
    }
}
