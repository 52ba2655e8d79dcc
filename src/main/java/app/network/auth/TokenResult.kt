package app.network.auth

/** An access token and the time it expires at, in milliseconds since the epoch. */
class TokenResult(val token: String, val expiresAtMillis: Long) {
    fun token(): String = token

    fun expiresAt(): Long = expiresAtMillis
}
