/*
 * Obtains a Play Integrity token by turning the callback-based integrity API into suspending
 * calls. fetchToken first prepares a token provider through getTokenInfo, then builds a request
 * whose hash comes from a PayloadBuilder payload, and passes both to getToken. A failure at any
 * step ends in an empty string rather than an exception, so callers must treat an empty result as
 * having no token.
 */
package app.network.auth

import android.content.Context
import android.util.Base64
import logging.LoggerProvider
import app.payload.PayloadBuilder
import com.google.android.play.core.integrity.IntegrityManagerFactory
import com.google.android.play.core.integrity.StandardIntegrityManager
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class SettingsStore(val context: Context) {

    suspend fun fetchToken(): String {
        val tokenInfo = getTokenInfo()
        // A null provider means preparation failed, so no token request is made.
        if (tokenInfo == null) {
            return ""
        } else {
            // The request hash is the Base64 form of the package name, app version and current time
            val request =
                StandardIntegrityManager.StandardIntegrityTokenRequest.builder().setRequestHash(
                    PayloadBuilder().apply {
                        put("package_name", context.packageName)
                        put("version", "7.4.3")
                        putTimestamp(System.currentTimeMillis())
                    }.toString()
                        .toByteArray(Charsets.UTF_8).let { Base64.encodeToString(it, Base64.DEFAULT) }
                        .also { hash ->
                            LoggerProvider.logger.apply {
                                tag("LogService")
                                // The encoded hash is logged under the LogService tag before it is
                                // set on the request.
                                log(hash)
                            }
                        }
                ).build()

            return getToken(tokenInfo, request)
        }
    }

    /**
     * Suspends until prepareIntegrityToken completes. It resumes with the provider on success and
     * with null on failure, so errors reach fetchToken as a null value rather than a thrown
     * exception.
     */
    private suspend fun getTokenInfo() =
        suspendCancellableCoroutine<StandardIntegrityManager.StandardIntegrityTokenProvider?> { continuation ->
            IntegrityManagerFactory.createStandard(context).prepareIntegrityToken(
                StandardIntegrityManager.PrepareIntegrityTokenRequest.builder()
                    // Google Cloud project number
                    .setCloudProjectNumber(0L)
                    .build()
            )
                .addOnSuccessListener {
                    continuation.resume(it)
                }
                .addOnFailureListener {
                    continuation.resume(null)
                }
        }

    /**
     * Suspends until the provider answers. Success yields the token string and failure yields an
     * empty string, which fetchToken returns as is.
     */
    private suspend fun getToken(
        tokenProvider: StandardIntegrityManager.StandardIntegrityTokenProvider,
        request: StandardIntegrityManager.StandardIntegrityTokenRequest
    ) = suspendCancellableCoroutine<String> { continuation ->
        tokenProvider.request(request)
            .addOnSuccessListener {
                continuation.resume(it.token())
            }
            .addOnFailureListener {
                continuation.resume("")
            }
    }
}
