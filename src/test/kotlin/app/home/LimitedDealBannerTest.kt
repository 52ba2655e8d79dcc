package app.home

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.premium.ScreenMode
import ixvelio.app.remove.screen.home.HomeComposeActivity
import ixvelio.app.remove.screen.premium.PremiumPlanActivity
import kotlinx.coroutines.flow.update
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Home's top bar draws the first commit's app-name row and, while the limited deal runs, its banner. */
@RunWith(RobolectricTestRunner::class)
class LimitedDealBannerTest {

    private fun settle(ms: Long) = repeat((ms / 100).toInt()) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }

    private fun root(view: View): ViewRootForTest? {
        if (view is ViewRootForTest) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) root(view.getChildAt(i))?.let { return it }
        return null
    }

    /** Each text on screen with the node that shows it. */
    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    private fun texts(activity: HomeComposeActivity): Map<String, SemanticsNode> {
        val out = linkedMapOf<String, SemanticsNode>()
        fun walk(node: SemanticsNode) {
            node.config.getOrNull(SemanticsProperties.Text)?.forEach { out[it.text] = node }
            node.children.forEach { walk(it) }
        }
        val root = root(activity.window.decorView)!!
        root.measureAndLayoutForTest()
        walk(root.semanticsOwner.unmergedRootSemanticsNode)
        return out
    }

    @Test
    fun limitedDealShowsItsCountdownOpensTheDealPlanAndEndsTheDeal() {
        val activity = Robolectric.buildActivity(HomeComposeActivity::class.java).setup().get()
        settle(1000)
        assertTrue(texts(activity).containsKey("Remove"))
        assertFalse(texts(activity).keys.any { it.contains(":") })

        activity.viewModel.homeState.update {
            it.copy(isLimitedDealAvailable = true, startCountdownTimeMillis = System.currentTimeMillis(), limitedDealDurationMillis = 3_000)
        }
        settle(1000)
        val shown = texts(activity)
        assertTrue(shown.keys.toString(), shown.keys.contains("00:02") || shown.keys.contains("00:03"))

        // The banner is the Pro button: a tap on its label opens the plans in the limited-deal mode.
        val label = texts(activity).getValue("Pro").boundsInWindow.center
        val view = activity.window.decorView
        val time = android.os.SystemClock.uptimeMillis()
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time, android.view.MotionEvent.ACTION_DOWN, label.x, label.y, 0))
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time + 50, android.view.MotionEvent.ACTION_UP, label.x, label.y, 0))
        settle(200)
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(PremiumPlanActivity::class.java.name, next.component!!.className)
        assertEquals(ScreenMode.LIMITED_DEAL.ordinal, next.getIntExtra("screen_mode", -1))

        // At zero the deal ends (as ActivityActions id 2) and the plain Pro button is back.
        // The countdown's delay runs on the coroutines' own clock, so this waits in real time.
        repeat(60) { if (activity.viewModel.homeState.value.isLimitedDealAvailable) { Thread.sleep(100); settle(100) } }
        settle(200)
        assertFalse(activity.viewModel.homeState.value.isLimitedDealAvailable)
        assertFalse(texts(activity).keys.any { it.contains(":") })
    }
}
