/*
 * Invokable wrapper that suspends on disconnect of the given manager.
 */
package app.remove.scan

class ReleaseSessionAction( private val repository: PremiumBillingManager) {
    suspend operator fun invoke() {
        repository.disconnect()
    }
}
