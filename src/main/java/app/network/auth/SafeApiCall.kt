/*
 * Runs a Retrofit call once, without retrying, and wraps the result in CustomResult. Unlike
 * retryingApiCall, an Error built from a response carries the HTTP status as errorCode. A
 * successful response with a null body also ends up there, with its 2xx code.
 */
package app.network.auth

import logging.LoggerProvider
import retrofit2.Response
import kotlin.coroutines.cancellation.CancellationException
import ixvelio.app.remove.network.model.CustomResult

suspend fun safeApiCall(block: suspend () -> Response<out Any?>): CustomResult<out Any?> {
    try {
        val response = block()
        if (response.isSuccessful) {
            val data = response.body()
            if (data != null) {
                return CustomResult.Success(data = data)
            }
        }
        val message = response.message()
        val errorJson = response.errorBody()?.string()

        val error = Exception(message)
        return CustomResult.Error(
            errorCode = response.code(),
            exception = error,
            errorBody = errorJson
        )
    } catch (cancellation: CancellationException) {
        // Rethrown so that coroutine cancellation is not swallowed by the Exception branch below.
        throw cancellation
    } catch (exception: Exception) {
        // Any other thrown exception becomes code 0, separating transport failures from HTTP errors.
        LoggerProvider.logger.tag("LogService")
        LoggerProvider.logger.debug("end api call ${System.currentTimeMillis()}")
        LoggerProvider.logger.error(exception)
        return CustomResult.Error(
            errorCode = 0,
            exception = exception
        )
    }
}
