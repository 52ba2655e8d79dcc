package state

import app.error.ProcessRequest

/**
 * An error popup with its kind, the message shown, and the request its button runs.
 */
data class ErrorDialogState(
    val type: ErrorType,
    val message: String,
    val action: ProcessRequest?,
)

enum class ErrorType { API, NETWORK }
