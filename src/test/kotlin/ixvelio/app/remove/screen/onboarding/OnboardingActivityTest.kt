package ixvelio.app.remove.screen.onboarding

import ixvelio.app.remove.screen.home.HomeComposeActivity
import ixvelio.app.remove.screen.splash.SplashScreenActivity
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import app.coroutines.AppBridge
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class OnboardingActivityTest {

    private val screens = mutableListOf<ActivityController<*>>()

    /** The screens end here, so their Compose content can't recompose in a later test (against its closed Koin scope). */
    @After
    fun close() {
        screens.forEach { runCatching { it.pause().stop().destroy() } }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun settle() = repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }

    private fun tap(view: View, x: Float, y: Float) {
        val time = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
        settle()
    }

    @Test
    fun firstRunFromSplashPicksAToolWalksItsStepsAndOpensHome() {
        // First run: the splash hands on to onboarding, which starts on the survey.
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).also { screens += it }.setup().get()
        settle()
        val intent = shadowOf(splash).nextStartedActivity
        val activity = Robolectric.buildActivity(OnboardingActivity::class.java, intent).also { screens += it }.setup().get()
        settle()
        val root = activity.window.decorView

        // The survey's first card (enhance), which after the pick shows opens its walkthrough;
        // Continue walks its three steps and on the last one opens home.
        tap(root, 360f, 190f)
        repeat(2) { tap(root, 360f, root.height - 80f) }
        assertNull(shadowOf(activity).nextStartedActivity)
        tap(root, 360f, root.height - 80f)

        val app = RuntimeEnvironment.getApplication()
        assertTrue(AppBridge.getBoolean(app, "IS_ONBOARDING_SHOWN", false))
        assertEquals("enhance_image", AppBridge.getString(app, "SELECTED_SERVICE"))
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(HomeComposeActivity::class.java.name, next.component!!.className)
        assertTrue(activity.isFinishing)
    }
}
