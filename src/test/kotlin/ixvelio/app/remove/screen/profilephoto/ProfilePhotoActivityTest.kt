/*
 * Runs the profile-photo screen end to end under Robolectric, with native graphics on a fixed
 * 360×640dp xhdpi screen. A drawn figure is saved as a JPEG and picked through home's passport
 * maker card, and ProfilePhotoActivity is built from the intent that pick started. One test waits
 * for the photo state, taps a backdrop colour and a size, and confirms. It then decodes the saved
 * file to check its pixel size, backdrop, shoulders and head framing. The other test stops
 * BackendServer right after launch to reach the error dialog and retry layout, then restarts it so
 * Retry loads the photo.
 */
package ixvelio.app.remove.screen.profilephoto

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import app.aitools.pickFromHome
import app.aitools.waitFor
import app.popup.MessageDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.backend.BackendServer
import java.io.File
import java.time.Duration
import kotlin.math.abs

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ProfilePhotoActivityTest {

    private val context = RuntimeEnvironment.getApplication()

    /** Home's passport maker card, the picker's tile of a JPEG figure on white (a head over dark shoulders on the bottom edge): the screen it opens. */
    private fun openFromHome(): ProfilePhotoActivity {
        // The oval is the skin-coloured head and the rectangle is the dark shoulders reaching the
        // bottom edge; the assertions below look for both colours.
        val photo = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)
        Canvas(photo).apply {
            drawColor(Color.WHITE)
            drawOval(110f, 40f, 190f, 140f, android.graphics.Paint().apply { color = Color.rgb(225, 180, 150) })
            drawRect(60f, 150f, 240f, 300f, android.graphics.Paint().apply { color = Color.rgb(40, 30, 20) })
        }
        val file = File(context.cacheDir, "person.jpg").apply { outputStream().use { photo.compress(Bitmap.CompressFormat.JPEG, 90, it) } }
        // pickFromHome returns the intent the card started first; the picked URI is not needed
        // here.
        val (started, _) = pickFromHome(context, "passport_maker", file)
        assertEquals(ProfilePhotoActivity::class.java.name, started!!.component!!.className)
        // setup() takes the activity through create, start and resume, so the view model starts
        // its work before the test polls.
        return Robolectric.buildActivity(ProfilePhotoActivity::class.java, started).setup().get()
    }

    /**
     * Each of red, green and blue must lie within 6 of the expected value, which lets JPEG and
     * scaling drift pass. Alpha is not compared.
     */
    private fun near(expected: Int, actual: Int) =
        listOf(Color::red, Color::green, Color::blue).all { abs(it(expected) - it(actual)) <= 6 }

    @Test
    fun theDoneButtonSavesTheCutOutOnTheChosenBackdropAtTheIdSize() {
        // The server runs before the screen opens, and photoState stays null until a result
        // arrives, which is what waitFor polls.
        BackendServer.start()
        val activity = openFromHome()
        waitFor { activity.viewModel.photoState.value != null }
        // The first configured colour is preselected; blue and the 3.5 x 4.5 cm size are tapped.
        assertEquals("#FFFFFF", activity.colorControllerLazy.value.selectedItem)
        // Clicks go to children by index, so the three colour items and two size items must be
        // laid out first; index 1 is the blue one checked next.
        waitFor { activity.binding.rvColors.childCount == 3 && activity.binding.rvRatios.childCount == 2 }
        activity.binding.rvColors.getChildAt(1).performClick()
        activity.binding.rvRatios.getChildAt(0).performClick()
        waitFor { activity.colorControllerLazy.value.selectedItem == "#2F6FED" }
        // Lets main-looper work that is due within 300 ms run, so the screenshot shows the settled
        // selection.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        val view = activity.window.decorView
        // coerceAtLeast(1) keeps createBitmap from getting a zero width or height if the decor
        // view has not been measured.
        val screen = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(screen))
        File("target/profile-photo-screen.png").outputStream().use { screen.compress(Bitmap.CompressFormat.PNG, 100, it) }

        // Calls the bottom bar's confirm callback directly; savedResult then reads what the
        // activity handed back.
        activity.bottomBar.callbacks!!.onConfirm()
        val started = app.aitools.savedResult(activity)
        assertEquals("passport_maker", started.getStringExtra("service"))
        val saved = File(started.getParcelableExtra<android.net.Uri>("result_uri")!!.path!!).readBytes().let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        // 3.5 x 4.5 cm at 118 px/cm; the subject sits on the bottom edge, the backdrop around it (beside the head).
        assertEquals(413, saved.width)
        assertEquals(531, saved.height)
        // The backdrop is a flat fill, so it is compared exactly, while the JPEG-sourced shoulders
        // are compared with near.
        assertEquals(Color.parseColor("#2F6FED"), saved.getPixel(40, 150))
        assertTrue(near(Color.rgb(40, 30, 20), saved.getPixel(200, 500)))
        // The backend's face edges frame the photo: the whole head centred across it, with backdrop above it.
        val head = (0 until saved.height).filter { y -> (0 until saved.width step 4).any { near(Color.rgb(225, 180, 150), saved.getPixel(it, y)) } }
        // Skin-coloured columns on the head's middle row, giving its left and right edges.
        val across = (0 until saved.width).filter { near(Color.rgb(225, 180, 150), saved.getPixel(it, (head.first() + head.last()) / 2)) }
        // For centring, the two edges must sum to about the width. With width 413, edges at 150
        // and 260 sum to 410, off by 3, which is under 8 and passes.
        assertTrue(head.first() > saved.height / 10 && abs(across.first() + across.last() - saved.width) < 8)
        File("target/profile-photo-saved.png").outputStream().use { saved.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    @Test
    fun withTheBackendStoppedTheErrorDialogAndTheRetryShowAndTheRetryCutsOut() {
        BackendServer.start()
        // The server is stopped only after setup, so the screen's request fails and the retry
        // layout appears.
        val activity = openFromHome().also { BackendServer.stop() }
        waitFor { activity.binding.retryLayout.isShown }
        // The base's connection error popup (BaseActivity.showConnectionErrorDialog), the loading dialog gone.
        assertTrue(activity.supportFragmentManager.fragments.any { it is MessageDialog })
        // `!= true` passes both when there is no loading dialog and when one exists but is hidden.
        assertTrue(activity.loadingDialog?.isVisible != true)
        assertEquals(null, activity.viewModel.photoState.value)

        // With the server back, Retry must fill photoState, and Back must then finish the screen.
        BackendServer.start()
        activity.binding.btnRetry.performClick()
        waitFor { activity.viewModel.photoState.value != null }
        activity.binding.btnBack.performClick()
        assertTrue(activity.isFinishing)
    }
}
