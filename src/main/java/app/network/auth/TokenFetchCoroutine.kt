/*
 * Exchanges the integrity token from SettingsStore for a server token through
 * repository.service.getToken. It wraps that token in a TokenResult whose expiry is converted from
 * seconds to milliseconds, so 3600 becomes 3600000.
 */
package app.network.auth


import logging.LoggerProvider
import ixvelio.app.remove.network.model.TokenResponse
import java.util.concurrent.TimeUnit

class TokenFetchCoroutine(private val repository: RemoveRepository) {
    suspend operator fun invoke(): TokenResult? {
        return try {
            repository.service.getToken(repository.settings.fetchToken())
                .let { response -> response.body() as TokenResponse? }
                ?.let {
                    TokenResult(
                        it.token,
                        TimeUnit.SECONDS.toMillis(it.expiredAtInSeconds)
                    )
                }
        } catch (e: Exception) {
            LoggerProvider.logger.error(e)
            null
        }
    }
}
