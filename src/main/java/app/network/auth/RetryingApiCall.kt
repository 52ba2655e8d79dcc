/*
 * Runs a Retrofit call and maps its outcome to CustomResult, retrying only after a socket timeout.
 * A successful response with a body becomes Success. Every other response, and each caught
 * exception except cancellation, becomes Error with a fixed internal code: 1400 for HTTP or
 * unexpected failures, 1500 for timeouts and refused connections, and 1600 for unknown hosts and
 * TLS errors.
 */
package app.network.auth

import logging.LoggerProvider

import retrofit2.Response
import ixvelio.app.remove.network.model.CustomResult
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLException
import kotlin.coroutines.cancellation.CancellationException

suspend fun retryingApiCall(
    block: suspend () -> Response<out Any?>,
): CustomResult<out Any?> {

    var retryCount = 0
    // With maxRetries = 1 the loop runs at most twice. A first timeout raises retryCount to 1, and
    // a second timeout returns code 1500.
    val maxRetries = 1

    val logger = LoggerProvider.logger

    while (retryCount <= maxRetries) {
        try {

            val response = block()

            if (response.isSuccessful) {
                val data = response.body()
                if (data != null) {
                    return CustomResult.Success(data = data)
                }
                return CustomResult.Error(
                    errorCode = 1400,
                    exception = Exception(response.message()),
                    errorBody = response.errorBody()?.string()
                )
            }

            val message = response.message()
            val errorJson = response.errorBody()?.string()

            // A Retry-After value in delta-seconds form is passed on as retryAfter. The HTTP-date
            // form or a missing header gives null, because toLongOrNull fails on it.
            val retryAfterHeader = response.raw().headers["retry-after"]
            val retryDelay = retryAfterHeader?.let { it.toLongOrNull() }


            val error = Exception(message)
            return CustomResult.Error(
                errorCode = 1400,
                exception = error,
                errorBody = errorJson,
                statusCode = response.code(),
                retryAfter = retryDelay
            )

        } catch (e: SocketTimeoutException) {

            logger.error(e)

            if (retryCount == maxRetries) {
                return CustomResult.Error(
                    errorCode = 1500,
                    exception = e
                )
            }

            retryCount++

        } catch (e: UnknownHostException) {

            logger.warn(e)

            return CustomResult.Error(
                errorCode = 1600,
                exception = e
            )

        } catch (e: SSLException) {

            logger.warn(e)

            return CustomResult.Error(
                errorCode = 1600,
                exception = e
            )

        } catch (e: ConnectException) {

            logger.warn(e)

            return CustomResult.Error(
                errorCode = 1500,
                exception = e
            )

        } catch (e: Exception) {

            // CancellationException is a subclass of Exception, so it must be rethrown before the
            // generic mapping. Otherwise a cancelled coroutine would return an Error instead of
            // stopping.
            if (e is CancellationException) throw e

            logger.error(e)

            return CustomResult.Error(
                errorCode = 1400,
                exception = e
            )

        }
    }

    // Fallback for a loop that ends without returning; code 0 sets it apart from the mapped error
    // codes.
    logger.error(Exception("Unable to execute api call"))

    return CustomResult.Error(
        errorCode = 0,
        exception = Exception("Unable to execute api call")
    )
}
