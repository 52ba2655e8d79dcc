/*
 * Robolectric tests of SkyWizardActivity, run against BackendServer, which each test instance
 * starts on construction and the @After method stops. Tests open the activity on a generated 40x30
 * photo. Three of them go through open(), which also waits for the view model's uiState to hold a
 * mask bitmap and preset groups. The tests then act through the view model, the bottom bar or
 * views, and check uiState, views, dialogs and the saved file. Native graphics mode makes the JPEG
 * encoding, decoding and view drawing real, so pixel averages and the screenshots under target/
 * hold actual image data.
 */
package ixvelio.app.remove.screen.skywizard

import app.aitools.savedResult
import app.aitools.idleUntil as waitFor
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.view.View
import app.popup.ProPresetPopupDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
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
import java.net.URL
import kotlin.math.abs

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SkyWizardActivityTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * JUnit builds a new instance for each test, so the server starts once per test; its log is
     * read to prove which requests it answered.
     */
    private val server = BackendServer.start()

    @After
    fun stopServer() = BackendServer.stop()

    /** A 40x30 JPEG: blue sky over the top half, green ground below. */
    private fun skyPhoto(): File {
        val bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)
        // Rows 0 to 14 are blue and rows 15 to 29 green, so the boundary is at y = 15; the checks
        // below sample rows 0 to 11 for sky and row 25 for ground.
        for (y in 0 until 30) for (x in 0 until 40) bitmap.setPixel(x, y, if (y < 15) Color.rgb(30, 60, 220) else Color.rgb(40, 160, 40))
        // JPEG at quality 95 keeps the colours close but not exact, which is why later checks
        // compare averages within margins; the same cacheDir file is rewritten on each call.
        return File(context.cacheDir, "sky.jpg").also { f -> f.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it) } }
    }

    private fun open(): SkyWizardActivity {
        val intent = Intent(context, SkyWizardActivity::class.java).putExtra("uri", Uri.fromFile(skyPhoto()))
        val activity = Robolectric.buildActivity(SkyWizardActivity::class.java, intent).setup().get()
        // Both must be present before a test goes on: presets are taken from groups, and the tests
        // rely on the sky mask existing when a preset is applied.
        waitFor { activity.viewModel.uiState.value.let { it.maskBitmap != null && !it.groups.isNullOrEmpty() } }
        return activity
    }

    /**
     * Each group's second element is its preset list; the !! relies on open() having waited for
     * non-empty groups.
     */
    private fun presets(activity: SkyWizardActivity) = activity.viewModel.uiState.value.groups!!.flatMap { it.second }

    @Test
    fun aPresetSkyReplacesTheMaskedSkyAndDoneSavesTheResult() {
        val activity = open()
        // isPro != true also counts a preset with a null flag as free.
        val preset = presets(activity).first { it.isPro != true }
        activity.viewModel.onBackgroundChange(preset)
        waitFor { activity.viewModel.uiState.value.skyLayer != null }
        val decor = activity.window.decorView
        // A screenshot of the whole window for visual inspection; nothing asserts on it.
        Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888).also { decor.draw(android.graphics.Canvas(it)) }
            .compress(Bitmap.CompressFormat.PNG, 100, File("target/skywizard-screen.png").outputStream())

        activity.bottomBar.callbacks!!.onConfirm()
        val saved: Intent? = savedResult(activity)
        assertEquals("sky_wizard", saved!!.getStringExtra("service"))
        val result = BitmapFactory.decodeFile(saved!!.getParcelableExtra<Uri>("result_uri")!!.path!!)
        // The saved image keeps the photo's own 40x30 size, not the preset's.
        assertEquals(40 to 30, result.width to result.height)
        // The sky half now shows the preset (on average as the preset scaled to the photo); the
        // ground keeps its green.
        val sky = URL(preset.url).openStream().use { BitmapFactory.decodeStream(it) }.let { Bitmap.createScaledBitmap(it, 40, 30, true) }
        // Averages the blue channel over columns 0 to 39 and rows 0 to 11, 480 pixels with integer
        // division; those rows stay three rows clear of the boundary at 15.
        fun meanBlue(b: Bitmap) = (0 until 40).sumOf { x -> (0 until 12).sumOf { y -> Color.blue(b.getPixel(x, y)) } } / (40 * 12)
        assertTrue(abs(meanBlue(result) - meanBlue(sky)) < 24)
        // The photo's sky has a blue of 220 before JPEG, so an average under 180 shows those rows
        // no longer carry the original sky.
        assertTrue(meanBlue(result) < 180)
        // Point (20, 25) lies in the green half, which must stay green-dominant.
        val ground = result.getPixel(20, 25)
        assertTrue(Color.green(ground) > Color.red(ground) && Color.green(ground) > Color.blue(ground))
        assertTrue(server.log.contains("POST /api/v1/sky/mask 200"))
        assertTrue(server.log.contains("GET /api/v1/backgrounds 200"))
    }

    @Test
    fun aFreeUserSavingAProPresetGetsThePopupAndRemovingThePresetDropsIt() {
        val activity = open()
        val free = presets(activity).first { it.isPro != true }
        val pro = presets(activity).first { it.isPro == true }
        activity.viewModel.onBackgroundChange(free)
        // Choosing free and then pro leaves pro current, with free as the earlier choice that
        // removing the pro preset falls back to below.
        activity.viewModel.onBackgroundChange(pro)
        // Also waiting for loadingState to clear makes sure the pro preset's layer has finished,
        // not the free one's.
        waitFor { activity.viewModel.uiState.value.skyLayer != null && activity.viewModel.uiState.value.loadingState == null }
        assertEquals(View.VISIBLE, activity.binding.proUnlockView.visibility)

        activity.bottomBar.callbacks!!.onConfirm()
        waitFor { activity.supportFragmentManager.findFragmentByTag("pro_preset_dialog") != null }
        val dialog = activity.supportFragmentManager.findFragmentByTag("pro_preset_dialog") as ProPresetPopupDialog
        // With a pro preset and a free user, confirming shows the popup in place of saving, so
        // there is no savedUri yet.
        assertNull(activity.viewModel.uiState.value.savedUri)
        // The popup is 80% of the screen wide, its title and message whole.
        val window = dialog.requireDialog().window!!.decorView
        // The dialog window is 80% of the display width truncated to an int, e.g. 1080 px gives
        // 864.
        assertEquals((activity.resources.displayMetrics.widthPixels * 0.8).toInt(), window.width)
        Bitmap.createBitmap(window.width, window.height, Bitmap.Config.ARGB_8888).also { window.draw(android.graphics.Canvas(it)) }
            .compress(Bitmap.CompressFormat.PNG, 100, File("target/skywizard-pro-popup.png").outputStream())

        dialog.requireView().findViewById<View>(ixvelio.app.remove.R.id.remove_preset_button)!!.performClick()
        waitFor { false }
        // Removing the pro preset restores the free preset chosen before it, and still nothing is
        // saved.
        assertEquals(free, activity.viewModel.uiState.value.selectedBackground)
        assertNull(activity.viewModel.uiState.value.savedUri)
    }

    @Test
    fun theEditorViewLaysTheSkyOverThePhotoAndZoomsAtMostFourTimes() {
        val activity = open()
        activity.viewModel.onBackgroundChange(presets(activity).first { it.isPro != true })
        waitFor { activity.viewModel.uiState.value.skyLayer != null }
        // Idling the main looper lets pending layout passes finish, so the view sizes read below
        // are final.
        shadowOf(Looper.getMainLooper()).idle()
        val photo = activity.binding.imgOriginal as SkyWizardFilterAverageColorImageView
        val sky = activity.binding.imgSky
        // The 40x30 photo is fitted into the editor; the sky view takes the rect the photo fills.
        val scale = minOf(photo.width / 40f, photo.height / 30f)
        assertEquals(View.VISIBLE, photo.visibility)
        assertEquals((40 * scale).toInt(), sky.width)
        assertEquals((30 * scale).toInt(), sky.height)
        assertEquals(sky.width, photo.maskRect.width().toInt())
        // An identity check: the view shows the very Bitmap instance held in uiState.
        assertTrue((sky.drawable as android.graphics.drawable.BitmapDrawable).bitmap === activity.viewModel.uiState.value.skyLayer)
        activity.binding.editorView.zoomTo(8f, false)
        // Zooming to 8 without animation is clamped to 4, checked within 0.01.
        assertEquals(4f, activity.binding.editorView.zoom, 0.01f)
    }

    @Test
    fun aFailedSkyMaskShowsTheErrorPopupAndTheReloadButtonLoadsItOnceTheBackendAnswers() {
        // Stopping the server before the activity starts makes the mask request fail, which must
        // raise a MessageDialog and set uiState.error.
        BackendServer.stop()
        val intent = Intent(context, SkyWizardActivity::class.java).putExtra("uri", Uri.fromFile(skyPhoto()))
        val activity = Robolectric.buildActivity(SkyWizardActivity::class.java, intent).setup().get()
        waitFor { activity.supportFragmentManager.fragments.any { it is app.popup.MessageDialog } }
        assertTrue(activity.viewModel.uiState.value.error)
        assertEquals(View.VISIBLE, activity.binding.actionButton.visibility)

        // With the server back, the reload button retries the mask and hides itself once the mask
        // arrives.
        BackendServer.start()
        activity.binding.actionButton.performClick()
        waitFor { activity.viewModel.uiState.value.maskBitmap != null }
        assertNotNull(activity.viewModel.uiState.value.maskBitmap)
        assertEquals(View.GONE, activity.binding.actionButton.visibility)
    }
}
