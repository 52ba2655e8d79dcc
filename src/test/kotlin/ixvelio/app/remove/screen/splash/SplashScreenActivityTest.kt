package ixvelio.app.remove.screen.splash

import ixvelio.app.remove.screen.home.HomeComposeActivity
import android.os.Looper
import app.coroutines.AppBridge
import ixvelio.app.remove.screen.onboarding.OnboardingActivity
import org.junit.Assert.assertEquals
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

    private fun settle() = repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }

    @Test
    fun firstLaunchOpensOnboardingAndCloses() {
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
