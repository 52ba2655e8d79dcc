/*
 * Adds auth headers to every outgoing request. For requests whose URL contains the base endpoint
 * resource string and that lack these headers, it adds Authorization and X-INTEGRITY-TOKEN. It
 * first refreshes a token when its stored expiry is less than a minute away, and saves any new
 * token and expiry through AppBridge. Every request then also gets X-PURCHASE-TOKEN, plus
 * X-FIREBASE-TOKEN while the named Firebase app has a signed-in user. Refreshes run synchronously
 * on the OkHttp thread.
 */
package app.network.auth

import android.app.Application
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import va.AppContext
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import app.coroutines.AppBridge
import ixvelio.app.remove.R
import java.util.Calendar

class TokenInterceptor(
    private val tokenStore: RemoveRepository,
    private val application: Application
) : Interceptor {

    fun Request.isBaseEndpointRequest(): Boolean {
        // This is a substring match on the full URL, so any URL that contains the endpoint text
        // anywhere counts.
        return this.url.toUrl().toString()
            .contains(application.getString(R.string.base_endpoint))
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val requestBuilder = request.newBuilder()

        val headers = request.headers
        if (headers["Authorization"].isNullOrEmpty() && request.isBaseEndpointRequest()) {
            val tokenExpiredIn =
                AppBridge.getLong(
                    AppContext.context(),
                    "ACCESS_TOKEN_EXPIRED_AT"
                ) - Calendar.getInstance().timeInMillis
            // Example: an expiry of 1,000,000 ms with now at 950,000 gives 50,000, which is under
            // 60,000, so the token is refreshed. An expiry already passed gives a negative value
            // and also triggers a refresh.
            if (tokenExpiredIn < 60000) {
                // If the refresh returns null, the original request proceeds untouched. That also
                // skips the integrity, purchase and Firebase headers below.
                val token = tokenStore.refreshAccessToken() ?: return chain.proceed(request)
                requestBuilder.addHeader("Authorization", "Bearer ${token.token()}")
                AppBridge.putString(AppContext.context(), "ACCESS_TOKEN", token.token())
                AppBridge.putLong(AppContext.context(), "ACCESS_TOKEN_EXPIRED_AT", token.expiresAt())
            } else {
                val accessToken = AppBridge.string(
                    AppContext.context(),
                    "ACCESS_TOKEN"
                ).orEmpty()

                requestBuilder.addHeader(
                    "Authorization", "Bearer $accessToken"
                )
            }
        }

        if (headers["X-INTEGRITY-TOKEN"].isNullOrEmpty() && request.isBaseEndpointRequest()) {
            val tokenExpiredIn =
                AppBridge.getLong(
                    AppContext.context(),
                    "INTEGRITY_ACCESS_TOKEN_EXPIRED_AT"
                ) - Calendar.getInstance().timeInMillis
            if (tokenExpiredIn < 60000) {
                val token =
                    runBlocking { fetchIntegrityToken(tokenStore) }
                // A null integrity token leaves this header off, but the request still goes ahead.
                if (token != null) {
                    requestBuilder.addHeader("X-INTEGRITY-TOKEN", "Bearer ${token.token()}")
                    AppBridge.putString(
                        AppContext.context(),
                        "INTEGRITY_ACCESS_TOKEN",
                        token.token()
                    )
                    AppBridge.putLong(
                        AppContext.context(),
                        "INTEGRITY_ACCESS_TOKEN_EXPIRED_AT",
                        token.expiresAt()
                    )
                }

            } else {
                val accessToken = AppBridge.string(
                    AppContext.context(),
                    "INTEGRITY_ACCESS_TOKEN"
                ).orEmpty()

                requestBuilder.addHeader(
                    "X-INTEGRITY-TOKEN", "Bearer $accessToken"
                )
            }
        }

        AppBridge.string(
            AppContext.context(),
            "PURCHASE_TOKEN"
        ).also {
            // This header is sent even when no purchase token is stored, with an empty value.
            requestBuilder.addHeader(
                "X-PURCHASE-TOKEN",
                it ?: ""
            )
        }

        val firebaseAuth = FirebaseAuth.getInstance(FirebaseApp.getInstance("sign_in_firebase"))
        val firebaseUser = firebaseAuth.currentUser

        //store firebase token to requestBuilder if exist
        if (firebaseUser != null) {
            AppBridge.string(
                AppContext.context(),
                "FIREBASE_JWT_TOKEN"
            ).also {
                // The value comes from the stored JWT, not from firebaseUser, and is empty if none
                // was stored.
                requestBuilder.addHeader(
                    "X-FIREBASE-TOKEN",
                    it ?: ""
                )
            }
        }

        return chain.proceed(requestBuilder.build())
    }
}
