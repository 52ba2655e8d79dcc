package app.splash

/**
 * Where the splash goes when its work is done.
 */
sealed interface SplashState

/** First launch: the onboarding screens. */
object OnboardingState : SplashState

/** Later launches: home; [noSplashAd] is true when no splash ad was shown. */
data class BlurBgState(val noSplashAd: Boolean) : SplashState
