/*
 * Runs the view model's ad load and returns null if it takes longer than ten seconds.
 */
package app.splash

import kotlinx.coroutines.withTimeoutOrNull

suspend fun SplashViewModel.adLoadDelaySequence(): Unit? {
    return withTimeoutOrNull(10000) { adLoadTimeoutSequence() }
}
