/*
 * Invokable wrapper that suspends on connectClient of the given manager.
 */
package app.remove.scan

class ClearSessionAction(private val repository: PremiumBillingManager) {
    suspend operator fun invoke() {
        repository.connectClient()
    }
}
