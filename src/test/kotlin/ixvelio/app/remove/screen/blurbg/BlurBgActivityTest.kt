/*
 * Robolectric tests drive BlurBgActivity end to end on a generated striped JPEG. The activity
 * sends the photo to BackendServer, gets a subject cut-out back, blurs the background with the
 * tapped filter and saves on confirm. Each test waits on the view model's uiState: a non-null
 * objectBitmap marks the cut-out's arrival, and a new backgroundBitmap instance marks a finished
 * blur. The test then reads the returned result intent and decodes its file. The contrast between
 * the stripes at (4, 4) and (8, 4) measures blur strength; one test runs the mask editor, and
 * another stops the server first to exercise the failure path.
 */
package ixvelio.app.remove.screen.blurbg

import app.aitools.savedResult
import app.aitools.idleUntil as waitFor
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import app.popup.MessageDialog
import ixvelio.app.remove.screen.blurbg.editmask.EditMaskActivity
import ixvelio.app.remove.screen.removebg.customview.BrushImageView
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
import kotlin.math.abs

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BlurBgActivityTest {
    /**
     * The Robolectric application supplies the cache directory that the test photo is written to.
     */
    private val context = RuntimeEnvironment.getApplication()
    /**
     * JUnit 4 creates a new test instance for each test method, so every test starts BackendServer
     * here and stopServer stops it afterwards; the field keeps the handle whose log the first test
     * reads.
     */
    private val server = BackendServer.start()

    /**
     * Runs after every test, including the one that has already stopped the server before opening
     * the activity.
     */
    @After
    fun stopServer() = BackendServer.stop()

    /** A 120x80 JPEG: grey stripes 4 px wide (198 and 222) around a red 12x12 subject at (54, 34). */
    private fun stripedPhoto(): File {
        // Every pixel is set one by one so that the stripes are exact before JPEG compression.
        val bitmap = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888)
        for (y in 0 until 80) for (x in 0 until 120) {
            // x / 4 picks the 4-px stripe: x = 4 falls in stripe 1 (odd, 222) and x = 8 in stripe
            // 2 (even, 198), so stripeContrast compares two neighbouring stripes.
            val grey = if ((x / 4) % 2 == 0) 198 else 222
            // The ranges cover x 54..65 and y 34..45, so (60, 40) lies inside the red square while
            // (4, 4) and (8, 4) lie in grey.
            bitmap.setPixel(x, y, if (x in 54 until 66 && y in 34 until 46) Color.RED else Color.rgb(grey, grey, grey))
        }
        // JPEG at quality 95 is lossy, so the later checks use tolerances such as red above 180
        // rather than exact values.
        return File(context.cacheDir, "striped.jpg").also { f -> f.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it) } }
    }

    private fun open(): BlurBgActivity {
        // The photo reaches the activity as a file Uri under the "uri" extra.
        val intent = Intent(context, BlurBgActivity::class.java).putExtra("uri", Uri.fromFile(stripedPhoto()))
        // setup() drives the activity through create, start and resume before the test touches it.
        return Robolectric.buildActivity(BlurBgActivity::class.java, intent).setup().get()
    }

    @Test
    fun theBackendCutsOutTheSubjectTheRestIsBlurredAndDoneSavesIt() {
        val activity = open()
        // The blur card is only tapped after the cut-out has arrived.
        waitFor { activity.viewModel.uiState.value.objectBitmap != null }
        // The reference is kept so that the next wait can detect the blurred replacement by
        // identity.
        val unblurred = activity.viewModel.uiState.value.backgroundBitmap
        tapBlurCard(activity)
        // !== compares instances, so any newly set background counts, whatever its pixels.
        waitFor { activity.viewModel.uiState.value.backgroundBitmap !== unblurred }
        val decor = activity.window.decorView
        // Draws the whole window into a bitmap and writes it to target/blurbg-screen.png for
        // viewing; nothing asserts on it.
        Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888).also { decor.draw(android.graphics.Canvas(it)) }
            .compress(Bitmap.CompressFormat.PNG, 100, File("target/blurbg-screen.png").outputStream())

        // Confirm on the bottom bar saves; savedResult reads back the intent the activity returns.
        activity.bottomBar.callbacks!!.onConfirm()
        val saved: Intent? = savedResult(activity)
        assertEquals("blur_background", saved!!.getStringExtra("service"))
        // The result Uri is a file path, so the image is decoded straight from disk.
        val result = BitmapFactory.decodeFile(saved!!.getParcelableExtra<Uri>("result_uri")!!.path!!)
        // The saved image keeps the photo's 120x80 size.
        assertEquals(120 to 80, result.width to result.height)
        // The stripes (24 apart) are blurred into one grey; the subject stays red.
        assertTrue(abs(Color.red(result.getPixel(4, 4)) - Color.red(result.getPixel(8, 4))) < 10)
        val subject = result.getPixel(60, 40)
        // Red above 180 with green below 80 shows that the subject came through unblurred despite
        // JPEG noise.
        assertTrue(Color.red(subject) > 180 && Color.green(subject) < 80)
        // The server's log shows that the cut-out came from a background-removal request answered
        // with 200.
        assertTrue(server.log.contains("POST /api/v1/background/remove 200"))
    }

    /** Taps the blur filter's card in the filter list. */
    private fun tapBlurCard(activity: BlurBgActivity) {
        // The list fills asynchronously; the code taps its first child as the blur card.
        waitFor { activity.binding.rvFilters.childCount > 0 }
        activity.binding.rvFilters.getChildAt(0)!!.performClick()
    }

    /** How far apart the neighbouring grey stripes at (4, 4) and (8, 4) are. */
    private fun stripeContrast(bitmap: Bitmap) = abs(Color.red(bitmap.getPixel(4, 4)) - Color.red(bitmap.getPixel(8, 4)))

    @Test
    fun theSliderLowersTheBlurAmountAndDoneSavesTheLighterBlur() {
        val activity = open()
        waitFor { activity.viewModel.uiState.value.objectBitmap != null }
        tapBlurCard(activity)
        // Waiting for contrast below 10, rather than just for a new bitmap, makes sure the default
        // strong blur has been fully applied.
        waitFor { activity.viewModel.uiState.value.backgroundBitmap?.let { stripeContrast(it) < 10 } == true }
        val strong = activity.viewModel.uiState.value.backgroundBitmap!!
        // Contrast is read from resultBitmap, the view model's composed output, as the baseline
        // the lighter blur must beat.
        val strongContrast = stripeContrast(activity.viewModel.resultBitmap()!!)
        // Tapped again, the selected card shows the slider; a tap at its left end lowers the amount.
        tapBlurCard(activity)
        // Runs the main looper so the slider group shown by the second tap is laid out and has a
        // width.
        shadowOf(Looper.getMainLooper()).idle()
        val slider = activity.binding.rs
        assertEquals(android.view.View.VISIBLE, activity.binding.intensitySliderGroup.visibility)
        assertTrue(slider.width > 0)
        val t = SystemClock.uptimeMillis()
        // A point 10% along the track, past its side padding; with the amount asserted to be in
        // 5..15, this tap is expected to set roughly 10.
        val x = slider.trackSidePadding + slider.trackWidth * 0.1f
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            // DOWN then UP at the same point and time makes a tap, placed at the slider's
            // mid-height.
            slider.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, slider.height / 2f, 0))
        }
        val amount = activity.viewModel.uiState.value.selectedFilter!!.percentage
        assertTrue("amount $amount", amount in 5f..15f)
        // A new background instance marks that the lighter blur has been rendered.
        waitFor { activity.viewModel.uiState.value.backgroundBitmap !== strong }
        // The lighter blur leaves the stripes further apart than the strong one.
        val lightContrast = stripeContrast(activity.viewModel.resultBitmap()!!)
        assertTrue("$lightContrast > $strongContrast", lightContrast > strongContrast)

        // Saving after the change must still produce the full-size image with the red subject
        // intact.
        activity.bottomBar.callbacks!!.onConfirm()
        val saved: Intent? = savedResult(activity)
        val result = BitmapFactory.decodeFile(saved!!.getParcelableExtra<Uri>("result_uri")!!.path!!)
        assertEquals(120 to 80, result.width to result.height)
        assertTrue(Color.red(result.getPixel(60, 40)) > 180)
    }

    @Test
    fun theMaskEditorErasesAStrokeThroughTheSubjectAndSavesTheEditedCutOut() {
        val activity = open()
        // maskUri is set once the backend's cut-out mask is stored; the mask editor is opened on
        // it.
        waitFor { activity.viewModel.maskUri != null }
        // The cut-out is opaque at the subject's centre before editing, so the alpha of 0 checked
        // later shows that the stroke erased it.
        assertTrue(Color.alpha(activity.viewModel.uiState.value.objectBitmap!!.getPixel(60, 40)) > 200)
        activity.binding.editMaskButton.performClick()
        // Robolectric only records the launch; the recorded intent is used to build the editor by
        // hand.
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(EditMaskActivity::class.java.name, request.intent.component!!.className)

        val editor = Robolectric.buildActivity(EditMaskActivity::class.java, request.intent).setup().get()
        val brush = editor.binding.editorCon.binding.brushImageView as BrushImageView
        // The photo layer and the mask both load asynchronously, and a stroke made before both are
        // set would have nothing to draw on.
        waitFor { brush.layerBitmap != null && brush.maskBitmap != null }
        // One erase stroke through the subject's middle (the photo's centre).
        val editorView = editor.binding.editorCon
        // Image coordinates become view coordinates by adding the pan and then scaling by the
        // zoom; y is converted the same way.
        val x = (brush.imageBounds.centerX() + editorView.panX) * editorView.realZoom
        val y = (brush.imageBounds.centerY() + editorView.panY) * editorView.realZoom
        val t = SystemClock.uptimeMillis()
        // One horizontal stroke from 40 px left of the centre to 40 px right of it, with a move at
        // the centre itself.
        for ((action, dx) in listOf(MotionEvent.ACTION_DOWN to -40f, MotionEvent.ACTION_MOVE to 0f, MotionEvent.ACTION_MOVE to 40f, MotionEvent.ACTION_UP to 40f)) {
            editor.binding.editorCon.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x + dx, y, 0))
        }
        // canUndo turning true shows that the stroke was recorded in the editor's history.
        assertTrue(editor.binding.editorCon.canUndo())

        // Save hands back the cut-out with the stroke erased through the subject's middle.
        editor.binding.saveButton.performClick()
        // Save finishes the editor asynchronously after writing the mask.
        waitFor { editor.isFinishing }
        val saved = shadowOf(editor)
        assertEquals(Activity.RESULT_OK, saved.resultCode)
        val mask = BitmapFactory.decodeFile(saved.resultIntent.getParcelableExtra<Uri>("extra_mask_uri")!!.path)
        // The mask's centre maps to the photo's centre (60, 40), inside the red square, and is now
        // fully transparent.
        assertEquals(0, Color.alpha(mask.getPixel(mask.width / 2, mask.height / 2)))
    }

    @Test
    fun anUnreachableBackendShowsTheErrorPopupAndDoneSavesNothing() {
        // Stopping the server before the activity opens makes the cut-out request fail.
        BackendServer.stop()
        val activity = open()
        // The failure surfaces as a MessageDialog fragment.
        waitFor { activity.supportFragmentManager.fragments.any { it is MessageDialog } }

        assertTrue(activity.supportFragmentManager.fragments.any { it is MessageDialog })
        // No cut-out was produced.
        assertNull(activity.viewModel.uiState.value.objectBitmap)
        // Confirm without a cut-out must not save, so the activity must not be finishing
        // afterwards.
        activity.bottomBar.callbacks!!.onConfirm()
        waitFor { false }
        assertTrue(!activity.isFinishing)
    }
}
