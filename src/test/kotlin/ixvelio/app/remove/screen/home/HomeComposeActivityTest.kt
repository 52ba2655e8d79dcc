/*
 * Robolectric tests for HomeComposeActivity at a fixed 360x640 dp xhdpi screen, 720x1280 px.
 * Compose elements are hit with raw touch events at pixel positions on the decor view, and the
 * next started activity is read from the shadow. The first test checks that a service tile opens
 * the image picker with its feature. The second calls homeActions directly for templates with a
 * category id, then taps the Pro button and checks it opens the premium screen with its source.
 */
package ixvelio.app.remove.screen.home

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import ixvelio.app.remove.screen.picker.ImagePickerLauncher
import ixvelio.app.remove.screen.premium.PremiumPlanActivity
import ixvelio.app.remove.screen.templates.TemplatesActivity
import org.junit.Assert.assertEquals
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
class HomeComposeActivityTest {

    /**
     * Twenty steps of 100 ms, two seconds of looper time, for recomposition and any animations to
     * finish.
     */
    private fun settle() = repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }

    /**
     * Sends DOWN and then UP 50 ms later at the same point on the given view, so the gesture goes
     * through Compose's touch handling as a tap. It then settles so the click's work, such as
     * starting an activity, has run.
     */
    private fun tap(view: View, x: Float, y: Float) {
        val time = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
        settle()
    }

    @Test
    fun homeCardClickOpensThePickerForItsService() {
        val app = RuntimeEnvironment.getApplication()
        // The picker's required permissions are granted first, so the tap's outcome is checked as
        // for a user who has already allowed them.
        shadowOf(app).grantPermissions(*ImagePickerLauncher.requiredPermissions().toTypedArray())
        val activity = Robolectric.buildActivity(HomeComposeActivity::class.java).setup().get()
        settle()

        // The first tile of the tier-1 row (Remove object, from the shipped services config).
        tap(activity.window.decorView, 180f, 320f)

        val next = shadowOf(activity).nextStartedActivity
        assertEquals("ixvelio.app.remove.screen.picker.ImagePickerActivity", next.component!!.className)
        assertEquals("remove_object", next.getStringExtra("FEATURE"))
    }

    @Test
    fun templatesAndProOpenTheirScreens() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(*ImagePickerLauncher.requiredPermissions().toTypedArray())
        val activity = Robolectric.buildActivity(HomeComposeActivity::class.java).setup().get()
        settle()

        // The templates entry is driven through homeActions rather than a tap, with the category
        // passed straight through to the started intent.
        activity.homeActions.handleServiceClick("templates", "cat_1")
        val templates = shadowOf(activity).nextStartedActivity
        assertEquals(TemplatesActivity::class.java.name, templates.component!!.className)
        assertEquals("cat_1", templates.getStringExtra("category_id"))

        // The Pro button at the top right.
        tap(activity.window.decorView, 540f, 64f)
        val pro = shadowOf(activity).nextStartedActivity
        assertEquals(PremiumPlanActivity::class.java.name, pro.component!!.className)
        assertEquals("home_pro_icon", pro.getStringExtra("source"))
    }
}
