package ixvelio.app.remove.network.model

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken

/**
 * Represents the result of a network call, which can be either a success or an error.
 *
 * This sealed class defines two possible states:
 * - Success: Contains the successful response data.
 * - Error: Contains an error code, exception, and optionally the status code, retry-after value and error body.
 */
sealed class CustomResult<out T> {
    data class Success<out T>(val data: T) : CustomResult<T>()
    /**
     * Typed as CustomResult<Nothing> so one Error value fits a result of any T.
     */
    data class Error(
        val errorCode: Int,
        val exception: Exception,
        val statusCode: Int? = null,
        val retryAfter: Long? = null,
        val errorBody: String? = null
    ) : CustomResult<Nothing>() {
        fun getErrorMessage(): ErrorMessage? {
            return try {
                // Gson returns null for a null errorBody rather than throwing, so a missing body
                // and an unparsable body both yield null here.
                Gson().fromJson(errorBody, object : TypeToken<ErrorMessage>() {}.type)
            } catch (e: Exception) {
                // Malformed JSON is swallowed, so callers must handle a null message instead of an
                // exception.
                null // Fallback in case parsing fails
            }
        }
    }

    data class ErrorMessage(
        @SerializedName("error") val message: String?,
        @SerializedName("error_code") val errorCode: Int?
    )
}
