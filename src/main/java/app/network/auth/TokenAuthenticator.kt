/*
 * OkHttp calls authenticate on a 401 or 407 response. It returns either a retried request with
 * updated Authorization and X-INTEGRITY-TOKEN headers, or null to stop. It first compares the
 * tokens that were sent with those now stored through AppBridge, so a request that raced another
 * thread's refresh is simply resent. Otherwise, on the first challenge only, it refreshes each
 * token whose stored expiry is not after the cache's last refresh time. New values are written
 * back so that TokenInterceptor reuses them.
 */
package app.network.auth

import com.unity3d.ads.adplayer.yxm.istkNjtL
import va.AppContext
import kotlinx.coroutines.runBlocking
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import app.coroutines.AppBridge

class TokenAuthenticator(
    private val tokenStore: RemoveRepository,
) : Authenticator {

    override fun authenticate(route: Route?, response: Response): Request? {
        // The lock makes concurrent challenges run one at a time. A second thread therefore sees
        // the tokens stored by the first and takes the resend path below.
        synchronized(this) {
            val currentAccessToken =
                response.request.headers["Authorization"]?.removePrefix("Bearer")?.trim()
                    .orEmpty()
            val currentIntegrityToken =
                response.request.headers["X-INTEGRITY-TOKEN"]?.removePrefix("Bearer")?.trim()
                    .orEmpty()

            val newAccessToken =
                AppBridge.string(AppContext.context(), "ACCESS_TOKEN") ?: ""
            val newIntegrityToken =
                AppBridge.string(
                    AppContext.context(),
                    "INTEGRITY_ACCESS_TOKEN"
                ) ?: ""

            // Example: the request was sent with token A, and another thread has since stored B.
            // The tokens differ, so the request is resent with B and no network refresh is made.
            if (newAccessToken != currentAccessToken || newIntegrityToken != currentIntegrityToken) {
                return response.request.newBuilder().apply {
                    header("Authorization", "Bearer $newAccessToken")
                    header("X-INTEGRITY-TOKEN", "Bearer $newIntegrityToken")
                }.build()
            }

            // Give up when this response already follows an earlier attempt.
            fun Response.responseCount(): Int {
                // Counts this response plus every priorResponse. A count of 2 or more means a
                // retry already happened, so returning null ends the chain.
                var result = 1
                var resp: Response? = this
                while (resp?.priorResponse != null) {
                    result++
                    resp = resp.priorResponse
                }
                return result
            }

            if (response.responseCount() > 1) {
                return null
            }

            // The cache is flushed before lastRefreshMillis is read. If that is still null, it
            // flushes again and falls back to the current time, so any stored expiry at or before
            // now passes the checks below.
            tokenStore.getTokenCache().store.flush()
            val lastAccessTokenRefresh = tokenStore.getTokenCache().lastRefreshMillis()
                ?: tokenStore.getTokenCache().store.flush().run {
                    tokenStore.getTokenCache().lastRefreshMillis() ?: System.currentTimeMillis()
                }

            val newIntegrityAccessToken =
                if (lastAccessTokenRefresh >= AppBridge.getLong(
                        AppContext.context(),
                        "INTEGRITY_ACCESS_TOKEN_EXPIRED_AT"
                    )
                ) {
                    // runBlocking holds the OkHttp thread until fetchIntegrityToken returns. A
                    // null result stores nothing and leaves that header unchanged.
                    runBlocking {
                        fetchIntegrityToken(tokenStore)
                    }.also { accessToken ->
                        if (accessToken != null) {
                            AppBridge.putString(
                                AppContext.context(),
                                "INTEGRITY_ACCESS_TOKEN",
                                accessToken.token()
                            )
                            AppBridge.putLong(
                                AppContext.context(),
                                "INTEGRITY_ACCESS_TOKEN_EXPIRED_AT",
                                accessToken.expiresAt()
                            )
                        }
                    }
                } else null

            val refreshedAccessToken =
                if (lastAccessTokenRefresh >= AppBridge.getLong(
                        AppContext.context(),
                        istkNjtL.AxJsrPv
                    )
                ) {
                    tokenStore.refreshAccessToken().also { accessToken ->
                        if (accessToken != null) {
                            AppBridge.putString(
                                AppContext.context(),
                                "ACCESS_TOKEN",
                                accessToken.token()
                            )
                            AppBridge.putLong(
                                AppContext.context(),
                                "ACCESS_TOKEN_EXPIRED_AT",
                                accessToken.expiresAt()
                            )
                        }
                    }
                } else null

            // If no new token, skip add new header
            if (newIntegrityAccessToken == null && refreshedAccessToken == null) {
                // Neither token was refreshed, so the same request is sent again unchanged. The
                // responseCount check above stops this after one retry.
                return response.request.newBuilder().build()
            }

            return response.request.newBuilder().apply {
                if (refreshedAccessToken != null) {
                    header("Authorization", "Bearer ${refreshedAccessToken.token()}")
                }
                if (newIntegrityAccessToken != null) {
                    header(
                        "X-INTEGRITY-TOKEN",
                        "Bearer ${newIntegrityAccessToken.token()}"
                    )
                }
            }.build()
        }
    }
}
