package ixvelio.app.remove.screen.base

/** What failed: the device connection, the backend, or something unknown. */
enum class NetworkErrorType {
    NO_INTERNET,
    UNKNOWN,
    API_ERROR
}
