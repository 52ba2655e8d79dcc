package app.network

/** The state of a call to the backend: not started, running, done with its data, or failed. */
sealed class AppResult<out T> {
    object Idle : AppResult<Nothing>()
    object Loading : AppResult<Nothing>()
    data class Success<out T>(val data: T) : AppResult<T>()
    data class Error(val exception: Exception) : AppResult<Nothing>()
}
