/*
 * Robolectric tests with native graphics for GaltaVikActivity. The screen is opened on a small
 * generated portrait, face masks come from a local BackendServer, and the result is saved through
 * the bottom bar. The first test sets both sliders to full and checks the saved pixels inside and
 * outside the face. The second test starts with the server down and checks the error popup and
 * that a save without masks is dismissed. It then starts the server and uses the popup's positive
 * button to load the masks.
 */
package ixvelio.app.remove.screen.galtavik

import app.aitools.savedResult
import app.aitools.idleUntil as waitFor
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.view.View
import app.popup.MessageDialog
import galtavik.state.MaskUiState
import galtavik.state.SaveUiState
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
import org.robolectric.annotation.GraphicsMode
import standin.backend.BackendServer
import java.io.File
import kotlin.math.abs

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class GaltaVikActivityTest {
    private val context = RuntimeEnvironment.getApplication()
    private val server = BackendServer.start()

    @After
    fun stopServer() = BackendServer.stop()

    /** An 80x60 PNG: grey, with a spotted skin-coloured 20x20 face at (30, 20). */
    private fun portrait(): File {
        val bitmap = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888)
        for (y in 0 until 60) for (x in 0 until 80) {
            // A checkerboard offset: neighbouring pixels in the face differ by 60 in each channel.
            // For example (40,30) is (220,170,140) and (41,30) is (160,110,80).
            val spot = if ((x + y) % 2 == 0) 30 else -30
            // The face covers x 30 to 49 and y 20 to 39. Everything else is grey 60.
            bitmap.setPixel(x, y, if (x in 30 until 50 && y in 20 until 40) Color.rgb(190 + spot, 140 + spot, 110 + spot) else Color.rgb(60, 60, 60))
        }
        return File(context.cacheDir, "portrait.png").also { f -> f.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) } }
    }

    private fun open(): GaltaVikActivity {
        val intent = Intent(context, GaltaVikActivity::class.java).putExtra("uri", Uri.fromFile(portrait()))
        return Robolectric.buildActivity(GaltaVikActivity::class.java, intent).setup().get()
    }

    @Test
    fun theFaceMasksComeFromTheBackendAndDoneSavesTheSmoothedWhitenedFace() {
        val activity = open()
        // Masks are only present once maskState is Loaded, so the sliders and Done act on a loaded
        // face.
        waitFor { activity.viewModel.maskState.value is MaskUiState.Loaded }
        assertTrue(activity.viewModel.maskState.value is MaskUiState.Loaded)
        activity.binding.acneSlider.value = 100f
        activity.binding.whiteningSlider.value = 100f
        val decor = activity.window.decorView
        Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888).also { decor.draw(android.graphics.Canvas(it)) }
            .compress(Bitmap.CompressFormat.PNG, 100, File("target/galtavik-screen.png").outputStream())

        activity.bottomBar.callbacks!!.onConfirm()
        val saved: Intent? = savedResult(activity)
        assertEquals("ai_skin", saved!!.getStringExtra("service"))
        val result = BitmapFactory.decodeFile(saved!!.getParcelableExtra<Uri>("result_uri")!!.path!!)
        assertEquals(80 to 60, result.width to result.height)
        // Inside the face: lighter and the spots evened out; outside it: untouched.
        val a = result.getPixel(40, 30)
        val b = result.getPixel(41, 30)
        assertTrue(Color.green(a) > 170)
        assertTrue(abs(Color.green(a) - Color.green(b)) < 30)
        // (5,5) is outside the face, so its green must stay within 8 of the original grey 60.
        assertTrue(abs(Color.green(result.getPixel(5, 5)) - 60) < 8)
        assertTrue(server.log.contains("POST /api/v1/faces/whiten 200"))
    }

    /** An unreachable backend is the error popup, not "no face detected"; once the backend answers, its Retry brings the masks. */
    @Test
    fun anUnreachableBackendShowsTheErrorPopupWhoseRetryLoadsTheMasks() {
        BackendServer.stop()
        val activity = open()
        // Waits for both the Idle mask state and a shown MessageDialog, since the popup appears
        // after the failed load.
        waitFor { activity.viewModel.maskState.value == MaskUiState.Idle && activity.supportFragmentManager.fragments.any { it is MessageDialog } }

        assertEquals(MaskUiState.Idle, activity.viewModel.maskState.value)
        assertTrue(activity.supportFragmentManager.fragments.any { it is MessageDialog })
        assertEquals(View.VISIBLE, activity.binding.editorContainer.visibility)
        assertEquals(View.GONE, activity.binding.durationText.visibility)
        // Without masks the save (ResultUriLoader) gets no uri and ends dismissed.
        activity.viewModel.save(1f, 1f)
        waitFor { activity.viewModel.saveState.value == SaveUiState.Dismissed }
        assertEquals(SaveUiState.Dismissed, activity.viewModel.saveState.value)

        BackendServer.start()
        // The popup's positive button is the retry. The server is started first so the retried
        // request succeeds.
        activity.supportFragmentManager.fragments.filterIsInstance<MessageDialog>().single().binding.positiveButton.performClick()
        waitFor { activity.viewModel.maskState.value is MaskUiState.Loaded }
        assertEquals(View.VISIBLE, activity.binding.saveButton.visibility)
        assertEquals(View.GONE, activity.binding.durationText.visibility)
        val decor = activity.window.decorView
        Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888).also { decor.draw(android.graphics.Canvas(it)) }
            .compress(Bitmap.CompressFormat.PNG, 100, File("target/galtavik-retried-screen.png").outputStream())
    }
}
