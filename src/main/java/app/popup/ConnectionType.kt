package app.popup

/** Which connection failed: the device's internet, or the app's server. */
enum class ConnectionType {
    INTERNET,
    API
}
