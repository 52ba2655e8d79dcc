package request

import app.network.auth.safeApiCall
import ixvelio.app.remove.network.model.CustomResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response

/** Runs the call on the IO dispatcher and wraps its response as safeApiCall does. */
@Suppress("UNCHECKED_CAST")
suspend fun <T> runOnIo(block: suspend () -> Response<T>): CustomResult<T> =
    withContext(Dispatchers.IO) { safeApiCall(block) as CustomResult<T> }

/** The same for upload calls. */
suspend fun <T> runOnNetwork(block: suspend () -> Response<T>): CustomResult<T> = runOnIo(block)
