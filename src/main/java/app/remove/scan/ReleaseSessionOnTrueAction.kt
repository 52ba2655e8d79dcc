/*
 * Calls connect only when connectClient returns true, and any Throwable from either call is
 * logged, not rethrown.
 */
package app.remove.scan

import logging.LoggerProvider

class ReleaseSessionOnTrueAction( private val repository: PremiumBillingManager) {
    suspend operator fun invoke() {
        try {
            if (repository.connectClient()) {
                repository.connect()
            }
        } catch (e: Throwable) {
            LoggerProvider.logger.error(e)
        }
    }
}
