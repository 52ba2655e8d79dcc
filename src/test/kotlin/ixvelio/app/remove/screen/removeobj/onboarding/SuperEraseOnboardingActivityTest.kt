/*
 * Walks the app end to end in Robolectric against a local BackendServer. It launches repeatedly
 * from the splash screen until home has shown five feature tips. The fifth tip opens the Super
 * Erase onboarding, which is then taken through sample selection, the editor's remove and the
 * result's save. Every ActivityController built is kept in screens, so each new launch() and the
 * @After step can tear the old ones down. waitUntil polls looper time and real time together,
 * because backend calls and decoding run off the main thread.
 */
package ixvelio.app.remove.screen.removeobj.onboarding

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.navigation.fragment.NavHostFragment
import app.aitools.pickOnHome
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.home.HomeComposeActivity
import ixvelio.app.remove.screen.onboarding.OnboardingActivity
import ixvelio.app.remove.screen.removeobj.brushview.IxveLioPadView
import ixvelio.app.remove.screen.picker.ImagePickerLauncher
import ixvelio.app.remove.screen.splash.SplashScreenActivity
import ixvelio.app.remove.screen.video.picker.VideoPickerLauncher
import ixvelio.app.remove.util.AliveMonitorService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.backend.BackendServer
import supererase.SuperEraseEditorViewModel
import java.io.File
import java.time.Duration
import kotlin.math.abs

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SuperEraseOnboardingActivityTest {
    /**
     * The server starts when the test instance is built. Its log is checked later for the erase
     * request.
     */
    private val server = BackendServer.start()
    private val app = RuntimeEnvironment.getApplication()
    private val screens = mutableListOf<ActivityController<*>>()

    @After
    fun stopServer() {
        // runCatching skips controllers that are already destroyed, since launch() tears down the
        // same list.
        screens.forEach { runCatching { it.pause().stop().destroy() } }
        BackendServer.stop()
    }

    private fun waitUntil(condition: () -> Boolean) {
        // The loop runs at most 300 rounds of 100 ms looper time, about 30 s in all. If the
        // condition never holds it returns quietly, and the caller's next assertion fails instead.
        for (i in 0 until 300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (condition()) return
            // The short real sleep gives background threads time to post their results to the main
            // looper.
            Thread.sleep(10)
        }
    }

    private fun screenshot(activity: android.app.Activity, name: String): Bitmap {
        val view = activity.window.decorView
        // The bitmap has the decor view's own size. The PNG is written under target/ and also
        // returned for pixel checks.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        File("target/$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return bitmap
    }

    /**
     * A start from the launcher, the earlier starts' screens closed: the splash, then (on the first
     * launch) onboarding's first tool and Continue through its steps, then home.
     */
    @Suppress("UNCHECKED_CAST")
    private fun launch(): HomeComposeActivity {
        // Closing the earlier starts' screens first makes this launch begin the way a fresh launch
        // from the launcher does.
        screens.forEach { runCatching { it.pause().stop().destroy() } }
        var intent: Intent? = null
        var screen: android.app.Activity? = null
        while (screen !is HomeComposeActivity) {
            // The first pass, and any pass after a screen started nothing, builds the splash
            // screen. Later passes build the class named by the previous screen's started intent.
            val type = (intent?.component?.className?.let { Class.forName(it) } ?: SplashScreenActivity::class.java) as Class<android.app.Activity>
            screen = Robolectric.buildActivity(type, intent).also { screens += it }.setup().get()
            // The wait ends when home or onboarding shows, or when the screen has queued a next
            // activity.
            waitUntil { screen is HomeComposeActivity || screen is OnboardingActivity || shadowOf(screen).peekNextStartedActivity() != null }
            if (screen is OnboardingActivity) {
                val root = screen.window.decorView
                // The test runs at xhdpi, so the 360dp-wide screen is 720 px wide. x 360 is
                // therefore the horizontal centre, and the tap lands 190 px from the top.
                tap(root, 360f, 190f)
                // Three taps 80 px above the bottom edge press Continue through the onboarding
                // steps.
                repeat(3) { tap(root, 360f, root.height - 80f) }
            }
            // This pops the screen's next started intent, which picks the activity built on the
            // next pass.
            intent = shadowOf(screen).nextStartedActivity
        }
        return screen
    }

    private fun tap(view: View, x: Float, y: Float) {
        val time = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        // Up comes 50 ms after down on the same spot. Then 1 s of looper time lets the click's
        // effects run.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
        repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
    }

    /**
     * From the app's first launch (onboarding, home without a tip, ended by removing the task) each
     * start shows home one tip, whose Try now closes it and opens its tool; the fifth, Super Erase's,
     * starts the Super Erase onboarding.
     */
    private fun start(): SuperEraseOnboardingActivity {
        // Both pickers' required permissions are granted up front, for the whole test.
        shadowOf(app).grantPermissions(*(ImagePickerLauncher.requiredPermissions() + VideoPickerLauncher.requiredPermissions()).toTypedArray())
        val first = launch()
        waitUntil { first.viewModel.homeState.value.homeTier1Services.isNotEmpty() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        // On the first launch, 3 s after home's services load, no popup is queued.
        assertTrue(first.viewModel.popupState.value.popups.isEmpty())
        // onTaskRemoved on the monitor service that the app started ends the first session, as
        // removing the task does.
        Robolectric.buildService(AliveMonitorService::class.java, shadowOf(app).nextStartedService).create().get().onTaskRemoved(null)

        // Each later start is expected to show these tips in this order, one per start.
        val tips = listOf("assistant", "photo_collage", "ai_skin", "video_enhancer", "super_erase")
        var started: Intent? = null
        for (tip in tips) {
            val home = launch()
            // The expected title is looked up by a resource name built from the tip, for example
            // popup_new_feature_ai_skin_title.
            val title = app.getString(app.resources.getIdentifier("popup_new_feature_${tip}_title", "string", app.packageName))
            waitUntil { node(home, "Try now") != null }
            assertNotNull(node(home, title))
            screenshot(home, "home-tip-$tip")
            // Invoking the semantics OnClick action presses Try now without working out its screen
            // position.
            node(home, "Try now")!!.config[SemanticsActions.OnClick].action!!.invoke()
            waitUntil { node(home, "Try now") == null }
            assertTrue(home.viewModel.popupState.value.popups.isEmpty())
            started = shadowOf(home).nextStartedActivity
            // All extra values are joined into one string. For video_enhancer the check looks for
            // enhance_video, and the super_erase pass is not checked here.
            val extras = started.extras?.let { b -> b.keySet().joinToString { b.get(it).toString() } }.orEmpty()
            if (tip != "super_erase") assertTrue(extras, extras.contains(tip.replace("video_enhancer", "enhance_video")))
        }
        // After the loop, started holds the intent from the last tip, Super Erase's.
        assertEquals(SuperEraseOnboardingActivity::class.java.name, started!!.component!!.className)
        return Robolectric.buildActivity(SuperEraseOnboardingActivity::class.java, started).also { screens += it }.setup().get()
    }

    /**
     * node() searches the view tree depth-first for the first Compose root. It then returns the
     * first merged semantics node whose Text includes exactly the given string, or null.
     */
    private fun node(home: HomeComposeActivity, text: String): SemanticsNode? {
        fun root(view: View): RootForTest? = view as? RootForTest
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { root(group.getChildAt(it)) } }
        return root(home.window.decorView)?.semanticsOwner?.getAllSemanticsNodes(mergingEnabled = true)?.firstOrNull {
            it.config.getOrNull(SemanticsProperties.Text).orEmpty().any { t -> t.text == text }
        }
    }

    private fun SuperEraseOnboardingActivity.nav() =
        (supportFragmentManager.findFragmentById(R.id.super_erase_nav_host) as NavHostFragment).navController

    @Test
    fun fromTheSecondStartHomeShowsOneTipAStartAndSuperErasesSampleIsShownErasedAndSaved() {
        val activity = start()
        // Super Erase onboarding opens on its image selection destination.
        assertEquals(R.id.image_selection, activity.nav().currentDestination?.id)

        // Step 1: the third sample opens the editor on it.
        activity.findViewById<View>(R.id.image3)!!.performClick()
        waitUntil { activity.nav().currentDestination?.id == R.id.super_erase_editor }
        assertEquals(R.id.super_erase_editor, activity.nav().currentDestination?.id)

        // Step 2: the preset scan shows the remove button; it erases on the backend.
        waitUntil { activity.findViewById<View>(R.id.vRemove)?.visibility == View.VISIBLE }
        // The pad shows the sample photo (the scan's masks only tint their objects): near its top left
        // corner the screen has the sample's colour.
        val screen = screenshot(activity, "super-erase-editor")
        // The pixel check reads the drawing view inside the pad, because imageBounds are relative
        // to it.
        val drawing = activity.requireViewById<IxveLioPadView>(R.id.vSnapPad).binding.vIxveLio
        val at = IntArray(2).also { drawing.getLocationInWindow(it) }
        val bounds = drawing.imageBounds
        // The sampled point sits one twentieth of the way into the shown image from its top left.
        // For bounds 600 px wide it lies 30 px in. The window offset from getLocationInWindow
        // turns it into screenshot pixels.
        val shown = screen.getPixel(at[0] + (bounds.left + bounds.width() / 20).toInt(), at[1] + (bounds.top + bounds.height() / 20).toInt())
        val sample = activity.assets.open("supererase/images/super_earse_demo_3.webp").use { BitmapFactory.decodeStream(it) }
        // The sample file is read at the same fraction of its own size. Each colour channel must
        // be within 16 of the screen's.
        val expected = sample.getPixel(sample.width / 20, sample.height / 20)
        assertTrue(listOf(Color::red, Color::green, Color::blue).all { abs(it(shown) - it(expected)) < 16 })
        activity.findViewById<View>(R.id.vRemove)!!.performClick()
        // The erase result file appears only after the backend answers, so it serves as the signal
        // that removal finished.
        waitUntil { SuperEraseEditorViewModel.resultFile(activity, 2).exists() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertTrue(server.log.contains("POST /api/v1/objects/erase 200"))
        assertTrue(SuperEraseEditorViewModel.resultFile(activity, 2).exists())

        // Step 3: the result step shows the erased sample beside the original and saves it to the gallery.
        ixvelio.app.remove.screen.picker.TestMediaStore.install()
        waitUntil { activity.findViewById<ImageView>(R.id.img_after)?.drawable != null }
        assertEquals(R.id.super_erase_result, activity.nav().currentDestination?.id)
        assertNotNull(activity.findViewById<ImageView>(R.id.img_before)!!.drawable)
        activity.findViewById<View>(R.id.save)!!.performClick()
        // The result fragment is a child of the nav host, so it is found in the host's child
        // fragment manager.
        val result = activity.supportFragmentManager.findFragmentById(R.id.super_erase_nav_host)!!.childFragmentManager.fragments
            .filterIsInstance<SuperEraseResultFragment>().single()
        waitUntil { result.childFragmentManager.fragments.any { it is app.popup.LoadingDialogFragment } }
        assertTrue(result.childFragmentManager.fragments.any { it is app.popup.LoadingDialogFragment })
        // The saved result is the gallery's newest image: home's card lists it first in the picker.
        val picked = pickOnHome("remove_object")!!.getParcelableExtra<android.net.Uri>("uri")!!
        val saved = app.contentResolver.openInputStream(picked)!!.use { BitmapFactory.decodeStream(it) }
        val after = BitmapFactory.decodeFile(SuperEraseEditorViewModel.resultFile(activity, 2).path)
        // The saved image must have the same size as the erase result file.
        assertEquals(after.width to after.height, saved.width to saved.height)
    }
}
