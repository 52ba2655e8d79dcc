/*
 * Calls the view model's loadAd. adLoadDelaySequence wraps it in a ten-second timeout.
 */
package app.splash

suspend fun SplashViewModel.adLoadTimeoutSequence() {
    loadAd()
}
