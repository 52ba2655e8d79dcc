/*
 * Tests the restoration screen against a local BackendServer. It covers a successful restore with
 * compare, save and share, a failure when the backend is down, and the result tab's watermark.
 * Screens are opened either through home's restoration card with pickFromHome, or directly with a
 * file uri in the "uri" extra. Each test reads results mostly from the view model's uiState, and
 * waits with waitFor or bounded idle loops because the backend calls run off the main thread.
 */
package ixvelio.app.remove.screen.restore

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import java.io.File
import kotlin.math.abs
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.MotionEvent
import app.aitools.photo
import app.aitools.pickFromHome
import app.aitools.waitFor
import app.popup.SaveFinishDialog
import app.restoration.RestorationResultFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import standin.backend.BackendServer

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RestorationActivityTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * The server starts with each test instance. Its log is checked for the upload and restoration
     * requests.
     */
    private val server = BackendServer.start()

    @After
    fun stopServer() = BackendServer.stop()

    /** The screen on the picker's photo, as home's restoration card opens it. */
    private fun openFromHome(): RestorationActivity {
        // pickFromHome returns the intent home would start, plus a second value that is not needed
        // here.
        val (started, _) = pickFromHome(context, "restoration", photo(context))
        return Robolectric.buildActivity(RestorationActivity::class.java, started).setup().get()
    }

    private fun screenshot(view: View, name: String) =
        view.let { v -> Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888).also { v.draw(Canvas(it)) } }
            .compress(Bitmap.CompressFormat.PNG, 100, File("target/$name.png").outputStream())

    /**
     * Every touch lands at (10, 10) with zero times, which is enough for the compare button's down
     * and up handling.
     */
    private fun touch(view: View, action: Int) =
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10f, 10f, 0))

    @Test
    fun theRestoredPhotoIsShownBesideTheOriginalComparedSavedAndShared() {
        val activity = openFromHome()
        val after = activity.findViewById<View>(ixvelio.app.remove.R.id.afterImageView)!!
        waitFor { after.visibility == View.VISIBLE }

        val state = activity.viewModel.uiState.value
        // The picked content:// photo is restored at its size; the screen shows its scaled copy before.
        val before = BitmapFactory.decodeFile(state.editBitmapFilePath)
        val restored = BitmapFactory.decodeFile(state.outputFilePath)
        // 40x30 is the restored result's size, which the checks below expect to match the picked
        // photo.
        assertEquals(40 to 30, restored.width to restored.height)
        // The pixel at (16, 12) must differ, showing the backend actually changed the image.
        assertNotEquals(before.getPixel(16, 12), restored.getPixel(16, 12))
        assertTrue(server.log.contains("POST /api/v1/images/upload 200"))
        assertTrue(server.log.contains("POST /api/v1/restoration 200"))
        // The photo is uploaded once and restored by its id; the result has an id of its own.
        assertNotEquals(null, state.imageId)
        assertNotEquals(null, state.outputImageId)
        // The upload id and the restored image's id must both exist and differ.
        assertNotEquals(state.imageId, state.outputImageId)
        // Holding compare shows the photo before restoration whole, letting go the slider again.
        val compare = activity.binding.btnCompare
        assertEquals(View.VISIBLE, compare.visibility)
        assertEquals(View.VISIBLE, activity.binding.compareLabel.visibility)
        val afterFrame = activity.findViewById<View>(ixvelio.app.remove.R.id.flAfter)!!
        touch(compare, MotionEvent.ACTION_DOWN)
        // Holding compare hides the after frame, so only the original shows. Releasing brings the
        // frame back.
        assertEquals(View.GONE, afterFrame.visibility)
        touch(compare, MotionEvent.ACTION_UP)
        assertEquals(View.VISIBLE, afterFrame.visibility)
        // About 1 s of idling with real sleeps lets pending image loads settle before the
        // screenshot.
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }
        screenshot(activity.window.decorView, "restoration-screen")

        // Save writes the restored photo and shows the saved-image dialog on it.
        activity.binding.btnSave.performClick()
        waitFor { activity.supportFragmentManager.fragments.any { it is SaveFinishDialog } }
        val saved = activity.viewModel.uiState.value.saveImageResult!!
        // nonWatermarkUri is a file uri, so its path can be decoded directly.
        val clean = BitmapFactory.decodeFile(saved.nonWatermarkUri.path)
        assertEquals(40 to 30, clean.width to clean.height)
        val (expected, actual) = restored.getPixel(16, 12) to clean.getPixel(16, 12)
        // Shifts of 16, 8 and 0 pick out red, green and blue. Each channel of the saved copy must
        // be within 24 of the restored image.
        assertTrue(listOf(16, 8, 0).all { abs((expected shr it and 0xFF) - (actual shr it and 0xFF)) < 24 })
        // The dialog must show the same uri the view model saved to.
        assertEquals(saved.savedUri, activity.supportFragmentManager.fragments.filterIsInstance<SaveFinishDialog>().single().savedUri)
        // The in-screen saved message stays off while the dialog reports the save.
        assertFalse(activity.viewModel.uiState.value.showImageSavedMessage)
        screenshot(activity.supportFragmentManager.fragments.filterIsInstance<SaveFinishDialog>().single().dialog!!.window!!.decorView, "restoration-saved")

        // The dialog's share sends the saved image to the system's share sheet.
        activity.supportFragmentManager.fragments.filterIsInstance<SaveFinishDialog>().single().binding!!.tvShare.performClick()
        // Share goes through a chooser. The wrapped SEND intent must carry the saved uri as its
        // stream.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND to saved.savedUri, send.action to send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))
    }

    @Test
    fun aFailedRestorationShowsTheErrorAndNoResult() {
        val input = photo(context)
        // The server is stopped before the screen is built, so the first backend request already
        // fails.
        BackendServer.stop()
        // A file uri is given directly here, instead of going through home's picker.
        val intent = Intent(context, RestorationActivity::class.java).putExtra("uri", Uri.fromFile(input))
        val activity = Robolectric.buildActivity(RestorationActivity::class.java, intent).setup().get()

        // This polls up to 200 times with 50 ms sleeps, stopping as soon as progressLoading is
        // cleared.
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (activity.viewModel.uiState.value.progressLoading == null) break
            Thread.sleep(50)
        }

        val state = activity.viewModel.uiState.value
        assertTrue(state.hasError)
        assertEquals(null, state.outputFilePath)
        // The working copy of the photo is written even though restoration failed.
        assertTrue(File(state.editBitmapFilePath!!).exists())
        assertNotEquals(View.VISIBLE, activity.findViewById<View>(ixvelio.app.remove.R.id.afterImageView)!!.visibility)
    }

    @Test
    fun theImageTabFollowsTheWatermarkRule() {
        val intent = Intent(context, RestorationActivity::class.java).putExtra("uri", Uri.fromFile(photo(context)))
        val controller = Robolectric.buildActivity(RestorationActivity::class.java, intent).setup()
        val activity = controller.get()
        // The result tab exists only once there is an output, so the test waits for
        // outputFilePath.
        waitFor { activity.viewModel.uiState.value.outputFilePath != null }

        // The result is the first commit's image tab; its watermark shows exactly while the rule says so.
        val tab = activity.supportFragmentManager.findFragmentById(ixvelio.app.remove.R.id.resultContainer) as RestorationResultFragment
        val watermark = tab.requireView().findViewById<View>(ixvelio.app.remove.R.id.watermark_container)!!
        val rule = activity.viewModel.watermarkEnabled.value
        assertEquals(rule, watermark.visibility == View.VISIBLE)
        // Flipping the flag in the view model must update the visible watermark without any other
        // step.
        activity.viewModel.watermarkEnabled.value = !rule
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(!rule, watermark.visibility == View.VISIBLE)
        // Coming back to the tab applies the rule again.
        controller.pause().resume()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(rule, watermark.visibility == View.VISIBLE)
    }
}
