package ixvelio.app.remove.screen.onboarding

import ixvelio.app.remove.screen.home.HomeComposeActivity
import ixvelio.app.remove.screen.splash.SplashScreenActivity
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import ixvelio.app.remove.R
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
        val activity = openFromSplash()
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

    private fun openFromSplash(): OnboardingActivity {
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).also { screens += it }.setup().get()
        settle()
        val activity = Robolectric.buildActivity(OnboardingActivity::class.java, shadowOf(splash).nextStartedActivity).also { screens += it }.setup().get()
        settle()
        return activity
    }

    /** Every Compose semantics node on the screen. */
    private fun nodes(view: View): List<SemanticsNode> {
        fun root(v: View): ViewRootForTest? = v as? ViewRootForTest
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { root(g.getChildAt(it)) } }
        val out = mutableListOf<SemanticsNode>()
        fun walk(n: SemanticsNode) {
            out += n
            n.children.forEach(::walk)
        }
        walk(root(view)!!.semanticsOwner.unmergedRootSemanticsNode)
        return out
    }

    private fun texts(view: View) = nodes(view).flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    @Test
    fun theWalkthroughsBackStepsBackAndFromTheFirstStepReturnsToTheSurvey() {
        val activity = openFromSplash()
        val root = activity.window.decorView
        val surveyTitle = activity.getString(R.string.onboarding_survey_title)
        tap(root, 360f, 190f)
        assertTrue(surveyTitle !in texts(root))

        // TutorialComposable's back image is the clickable at the top left.
        val back = nodes(root).filter { it.config.contains(SemanticsActions.OnClick) }.minBy { it.boundsInWindow.top + it.boundsInWindow.left }.boundsInWindow.center

        // Continue (LaunchAction) moves to the second step; back (BackClickAction) steps back one
        // page, and on the first step returns to the survey.
        tap(root, 360f, root.height - 80f)
        assertTrue(texts(root).any { it.endsWith("2/3") })
        tap(root, back.x, back.y)
        assertTrue(texts(root).any { it.endsWith("1/3") })
        tap(root, back.x, back.y)
        assertTrue(surveyTitle in texts(root))
    }
}
