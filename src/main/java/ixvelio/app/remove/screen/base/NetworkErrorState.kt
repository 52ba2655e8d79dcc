package ixvelio.app.remove.screen.base

import app.error.ErrorState
import app.error.ProcessRequest
import ixvelio.app.remove.R

/**
 * A failed request, shown as the connection error popup of its type; message, when set, replaces
 * the type's body text, and request, when set, is what its retry runs again.
 */
data class NetworkErrorState(val type: NetworkErrorType, val message: String? = null, val request: ProcessRequest? = null) : ErrorState {
    override fun getIcon(): Int = when (type) {
        NetworkErrorType.NO_INTERNET -> R.drawable.ic_connection_lost
        NetworkErrorType.UNKNOWN -> R.drawable.ic_connectivity_error
        NetworkErrorType.API_ERROR -> R.drawable.ic_server_outage
    }

    override fun getTitle(): Int = when (type) {
        NetworkErrorType.NO_INTERNET -> R.string.popup_error_no_connection_title
        NetworkErrorType.UNKNOWN -> R.string.popup_error_unknown_title
        NetworkErrorType.API_ERROR -> R.string.popup_error_timeout_title
    }

    override fun getBody(): Int = when (type) {
        NetworkErrorType.NO_INTERNET -> R.string.popup_error_no_connection_body
        NetworkErrorType.UNKNOWN -> R.string.popup_error_unknown_body
        NetworkErrorType.API_ERROR -> R.string.popup_error_timeout_body
    }

    override fun getRetryText(): Int? = if (type == NetworkErrorType.API_ERROR) null else R.string.common_retry

    override fun getCloseText(): Int = R.string.common_ok
}
