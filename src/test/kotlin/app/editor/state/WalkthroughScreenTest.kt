package app.editor.state

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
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
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WalkthroughScreenTest {

    @After
    fun idle() = shadowOf(Looper.getMainLooper()).idle()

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

    @Test
    fun backButtonDrawsTheFirstCommitImageStepsBackAndReturnsToTheSurvey() {
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
        settle()
        val activity = Robolectric.buildActivity(OnboardingActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        settle()
        val root = activity.window.decorView
        val surveyTitle = activity.getString(R.string.onboarding_survey_title)
        tap(root, 360f, 190f)
        assertTrue(surveyTitle !in texts(root))

        // TutorialComposable's back image (the drawable's green square) is drawn at the top left.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val green = (0 until 200).flatMap { y -> (0 until 120).map { x -> x to y } }
            .firstOrNull { (x, y) -> bitmap.getPixel(x, y) == 0xFF91DC28.toInt() }
        assertTrue(green != null)

        // Continue (LaunchAction) moves to the second step; back (BackClickAction) steps back one
        // page, and on the first step returns to the survey.
        tap(root, 360f, root.height - 80f)
        assertTrue(texts(root).any { it.endsWith("2/3") })
        tap(root, green!!.first + 8f, green.second + 8f)
        assertTrue(texts(root).any { it.endsWith("1/3") })
        tap(root, green.first + 8f, green.second + 8f)
        assertTrue(surveyTitle in texts(root))
    }
}
