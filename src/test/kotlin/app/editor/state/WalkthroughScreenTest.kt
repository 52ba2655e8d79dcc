package app.editor.state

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
import ixvelio.app.remove.screen.onboarding.OnboardingActivity
import ixvelio.app.remove.screen.splash.SplashScreenActivity
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class WalkthroughScreenTest {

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

    private fun texts(view: View): List<String> {
        fun root(v: View): ViewRootForTest? = v as? ViewRootForTest
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { root(g.getChildAt(it)) } }
        val out = mutableListOf<String>()
        fun walk(n: SemanticsNode) {
            n.config.getOrNull(SemanticsProperties.Text)?.forEach { out += it.text }
            n.children.forEach(::walk)
        }
        walk(root(view)!!.semanticsOwner.unmergedRootSemanticsNode)
        return out
    }

    private fun clickables(view: View): List<SemanticsNode> {
        fun root(v: View): ViewRootForTest? = v as? ViewRootForTest
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { root(g.getChildAt(it)) } }
        val out = mutableListOf<SemanticsNode>()
        fun walk(n: SemanticsNode) {
            if (n.config.contains(SemanticsActions.OnClick)) out += n
            n.children.forEach(::walk)
        }
        walk(root(view)!!.semanticsOwner.unmergedRootSemanticsNode)
        return out
    }

    @Test
    fun backButtonDrawsTheFirstCommitImageStepsBackAndReturnsToTheSurvey() {
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).also { screens += it }.setup().get()
        settle()
        val activity = Robolectric.buildActivity(OnboardingActivity::class.java, shadowOf(splash).nextStartedActivity).also { screens += it }.setup().get()
        settle()
        val root = activity.window.decorView
        val surveyTitle = activity.getString(R.string.onboarding_survey_title)
        tap(root, 360f, 190f)
        assertTrue(surveyTitle !in texts(root))

        // TutorialComposable's back image is the clickable at the top left.
        val back = clickables(root).minBy { it.boundsInWindow.top + it.boundsInWindow.left }.boundsInWindow.center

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
