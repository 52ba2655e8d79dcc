/*
 * Runs the view model's purchase sync on the IO dispatcher and suspends until it finishes.
 */
package app.splash

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun SplashViewModel.purchaseFlowSequence() {
    withContext(Dispatchers.IO) {
        syncPurchases()
    }
}
