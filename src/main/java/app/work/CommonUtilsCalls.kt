package app.work

import ixvelio.app.remove.network.model.CustomResult
import retrofit2.Response

object CommonUtils {
    /** Runs the call; its body as Success, or an Error with the status code (0 when it threw). */
    @Suppress("UNCHECKED_CAST")
    suspend fun <T> safeApiCall(block: suspend () -> Response<T>): CustomResult<T> =
        app.network.auth.safeApiCall(block) as CustomResult<T>

    /** As safeApiCall, for a request block object (EraseRequestBlock). */
    suspend fun <T> safeApiRequest(block: suspend () -> Response<T>): CustomResult<T> = safeApiCall(block)

    /** As safeApiCall: the stock loaders' name for it. */
    suspend fun <T> executeRequest(block: suspend () -> Response<T>): CustomResult<T> = safeApiCall(block)

    /** As safeApiCall: the collage gradients' name for it (FilterGradientsContinuation). */
    suspend fun <T> fetchOnlineResult(block: suspend () -> Response<T>): CustomResult<T> = safeApiCall(block)

    /** As safeApiCall: the template categories' name for it (FetchHomeCategoryMapped). */
    suspend fun <T> safeCall(block: suspend () -> Response<T>): CustomResult<T> = safeApiCall(block)

    /** Runs a block that gives the data itself (the collage layouts' cache): Success, or an Error with code 0 when it threw. */
    suspend fun <T> fetchResult(block: suspend () -> T): CustomResult<T> = try {
        CustomResult.Success(block())
    } catch (e: Exception) {
        if (e is kotlinx.coroutines.CancellationException) throw e
        CustomResult.Error(0, e)
    }

    /** Runs a job's suspend call (DeviceInfoSubmitter, OutlineEnhanceJob): as fetchResult. */
    suspend fun <T> runJob(block: suspend () -> T): CustomResult<T> = fetchResult(block)

    /** A one-element immutable list (java.util.Collections.singletonList). */
    fun <T> singletonListOf(element: T): List<T> = java.util.Collections.singletonList(element)
}
