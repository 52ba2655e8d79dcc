package app.network.auth

import android.content.Context
import kotlinx.coroutines.runBlocking

/**
 * Fetches access tokens from the token API and remembers when the last refresh happened.
 * [clock] is the app's NTP clock; the refresh time is taken from the device clock.
 */
class RemoveRepository(
    val clock: Any,
    val context: Context,
    val settings: SettingsStore,
    val service: RemoveService
) {
    private val tokenCache = TokenCache(context)

    fun getTokenCache(): TokenCache = tokenCache

    /** Blocks the calling (OkHttp) thread; null when the token API fails. */
    fun refreshAccessToken(): TokenResult? {
        val token = runBlocking { TokenFetchCoroutine(this@RemoveRepository)() } ?: return null
        tokenCache.markRefreshed(System.currentTimeMillis())
        return token
    }

    /** Keeps the time of the last successful refresh in the app's preferences. */
    class TokenCache(context: Context) {
        val store = Store(context.getSharedPreferences("token_cache", Context.MODE_PRIVATE))

        fun lastRefreshMillis(): Long? =
            store.prefs.getLong("LAST_REFRESH", -1L).takeIf { it >= 0 }

        fun markRefreshed(millis: Long) {
            store.prefs.edit().putLong("LAST_REFRESH", millis).apply()
        }

        class Store(val prefs: android.content.SharedPreferences) {
            fun flush() {
                prefs.edit().commit()
            }
        }
    }
}
