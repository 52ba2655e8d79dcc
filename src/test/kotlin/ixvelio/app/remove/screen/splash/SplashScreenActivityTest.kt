/*
 * Robolectric tests of where SplashScreenActivity routes: which activity it starts next and that
 * it finishes. They cover the first launch, later launches, and later launches with ads enabled
 * through remote config. Each test builds the splash, advances the main looper with settle() so
 * its delayed steps run, then reads the next started activity from the shadow.
 */
package ixvelio.app.remove.screen.splash

import ixvelio.app.remove.screen.home.HomeComposeActivity
import android.os.Looper
import app.coroutines.AppBridge
import ixvelio.app.remove.screen.onboarding.OnboardingActivity
import android.app.Activity
import app.ads2.AdsManager
import app.aitools.remoteConfig
import com.google.android.gms.ads.appopen.AppOpenAd
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.koin.core.context.GlobalContext
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SplashScreenActivityTest {

    /**
     * Twenty 100 ms steps advance two seconds of main-looper time, letting the splash's posted and
     * delayed work finish.
     */
    private fun settle() = repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }

    /**
     * Clears ADS_ENABLED after each test, so only the tests that switch ads on see them.
     */
    @After
    fun adsOff() = remoteConfig("ADS_ENABLED", null)

    private fun laterLaunchWithAds(): SplashScreenActivity {
        remoteConfig("ADS_ENABLED", "true")
        // Marking onboarding as shown sends the splash to home rather than onboarding.
        AppBridge.putBoolean(RuntimeEnvironment.getApplication(), "IS_ONBOARDING_SHOWN", true)
        return Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get().also { settle() }
    }

    @Test
    fun withAdsTheAppOpenAdLoadEndsInNoFillAndHomeOpensUnpaid() {
        val activity = laterLaunchWithAds()

        // The splash waited for the app open ad's load (no fill), checked purchases (unpaid) and went on.
        assertNull(GlobalContext.get().get<AdsManager>().appOpenAds.appOpenAd)
        assertFalse(AppBridge.isPremium())
        assertEquals(HomeComposeActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun afterPreloadingTheSplashShowsTheAppOpenAdAnEarlierSplashKept() {
        var shownOn: Activity? = null
        // A preloaded ad whose show records the activity and at once reports dismissal, so the
        // splash carries on to home without a real ad.
        val kept = object : AppOpenAd() {
            override fun show(activity: Activity) {
                shownOn = activity
                fullScreenContentCallback?.onAdDismissedFullScreenContent()
            }
        }
        // Set before the splash starts, as if an earlier splash had already loaded it.
        GlobalContext.get().get<AdsManager>().appOpenAds.appOpenAd = kept

        val activity = laterLaunchWithAds()

        assertEquals(activity, shownOn)
        assertEquals(HomeComposeActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun firstLaunchOpensOnboardingAndCloses() {
        // No IS_ONBOARDING_SHOWN flag is set here, so the splash takes the first-launch route.
        val activity = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
        settle()

        val next = shadowOf(activity).nextStartedActivity
        assertEquals(OnboardingActivity::class.java.name, next.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun laterLaunchOpensHome() {
        AppBridge.putBoolean(RuntimeEnvironment.getApplication(), "IS_ONBOARDING_SHOWN", true)
        val activity = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
        settle()

        val next = shadowOf(activity).nextStartedActivity
        assertEquals(HomeComposeActivity::class.java.name, next.component!!.className)
        assertTrue(activity.isFinishing)
    }
}
