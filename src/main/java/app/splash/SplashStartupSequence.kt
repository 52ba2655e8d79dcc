/*
 * For each non-null image preloader state, shows the splash ad with a callback that flushes social
 * events. collectLatest cancels the previous block if a newer state arrives before it finishes.
 */
package app.splash

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import ixvelio.app.remove.screen.splash.SplashScreenActivity

suspend fun SplashScreenActivity.splashStartupSequence() {
    val activity = this@splashStartupSequence
    viewModel.imagePreloaderState.filterNotNull().collectLatest {
        activity.showSplashAd(activity) { SocialEventManager.flush() }
    }
}
