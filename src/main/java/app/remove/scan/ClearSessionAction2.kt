/*
 * Invokable wrapper that suspends on refreshPurchases of the given manager.
 */
package app.remove.scan

class ClearSessionAction2(private val repository: PremiumBillingManager) {
    suspend operator fun invoke() {
        repository.refreshPurchases()
    }
}
