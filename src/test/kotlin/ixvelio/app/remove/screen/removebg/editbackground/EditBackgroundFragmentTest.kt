/*
 * Robolectric tests for the background editor fragment. Each test picks a 200x160 PNG through the
 * home flow: a dark square on white. The backend cuts the square out, the brush editor is
 * confirmed, and the test then drives EditBackgroundFragment through the view model it shares with
 * RemoveBackgroundActivity and through its view binding. Results are checked by pressing save,
 * decoding the file named by the result intent, and comparing pixels with a per-channel tolerance.
 * waitFor alternates main-looper time with real sleeps, so work off the main thread can finish,
 * and the backend server is stopped after every test.
 */
package ixvelio.app.remove.screen.removebg.editbackground

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.removebg.RemoveBackgroundActivity
import ixvelio.app.remove.screen.removebg.brushEditor
import ixvelio.app.remove.screen.removebg.removeBackgroundFromHome
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import kotlin.math.abs

/**
 * Native graphics mode makes Canvas and Bitmap produce real pixels, which the pixel assertions and
 * the screenshot depend on; the qualifiers fix a 360x640dp xhdpi screen.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class EditBackgroundFragmentTest {

    private val context = RuntimeEnvironment.getApplication()
    /**
     * Fill of the square that becomes the cut-out; saved images are probed for this colour to find
     * where the subject ended up.
     */
    private val subject = Color.rgb(20, 60, 30)

    @After
    fun stopServer() = standin.backend.BackendServer.stop()

    /**
     * Every file made here is 200x160 ARGB_8888, written as PNG, and `apply` returns the File
     * itself. PNG is lossless, so drawn colours survive the round trip exactly.
     */
    private fun pngFile(name: String, draw: Canvas.() -> Unit) = File(context.cacheDir, name).apply {
        val bitmap = Bitmap.createBitmap(200, 160, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).draw()
        outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /**
     * Polls for up to 20 s of wall time. Each round advances the main looper's clock by 20 ms and
     * sleeps 20 ms for real, so both posted callbacks and background threads make progress. The
     * final idle and assertion turn a timeout into a test failure instead of a silent return.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(condition())
    }

    /** Remove background on a dark square on white: the backend cuts it out, the editor fragment opens on it. */
    private fun editor(): Pair<RemoveBackgroundActivity, EditBackgroundFragment> {
        // The square spans x 60..140 and y 40..120, so (100, 80) is inside it and (10, 10) is in
        // the background.
        val activity = removeBackgroundFromHome(pngFile("pick.png") {
            drawColor(Color.WHITE)
            drawRect(60f, 40f, 140f, 120f, android.graphics.Paint().apply { color = subject })
        })
        // Pressing the brush editor's done button (its save-available view) is what opens
        // EditBackgroundFragment in editorContainer.
        activity.brushEditor(::waitFor).bottomBar.requireViewById<ixvelio.app.remove.customview.SaveButton>(R.id.done).views.saveAvailable.performClick()
        waitFor { activity.supportFragmentManager.findFragmentById(R.id.editorContainer) is EditBackgroundFragment }
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.editorContainer) as EditBackgroundFragment
        // The editor counts as ready only once the state holds a bitmap and more than two
        // background categories.
        waitFor { fragment.viewModel.state.value.let { it.bitmap != null && it.categories.orEmpty().size > 2 } }
        return activity to fragment
    }

    private fun saved(activity: RemoveBackgroundActivity, fragment: EditBackgroundFragment): Bitmap {
        fragment.binding.save.performClick()
        // The result intent's "result_uri" is a file URI, so its path is read straight from disk
        // and decoded.
        return File(app.aitools.savedResult(activity).getParcelableExtra<Uri>("result_uri")!!.path!!).readBytes().let { BitmapFactory.decodeByteArray(it, 0, it.size) }
    }

    /**
     * Alpha is ignored, and each RGB channel must differ by less than 12. For example, the subject
     * rgb(20, 60, 30) against (28, 55, 30) passes, and against (35, 60, 30) fails on red.
     */
    private fun near(expected: Int, actual: Int) =
        abs(Color.red(expected) - Color.red(actual)) < 12 && abs(Color.green(expected) - Color.green(actual)) < 12 && abs(Color.blue(expected) - Color.blue(actual)) < 12

    @Test
    fun pickedPhotoBlurredInTheFragmentIsSaved() {
        val (activity, fragment) = editor()
        // One view model for the screen and its editor fragment.
        assertSame(activity.editViewModel, fragment.viewModel)
        // The picker is started through the fragment's own launcher; Robolectric records the
        // start, and its intent is then answered with a solid red photo as RESULT_OK.
        fragment.imagePickerLauncher.launch(Intent(context, RemoveBackgroundImagePickerActivity::class.java))
        val picker = shadowOf(activity).nextStartedActivityForResult
        val photo = pngFile("backdrop.png") { drawColor(Color.RED) }
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        waitFor { fragment.viewModel.state.value.selectedItem?.first is Photo }
        // The photo's category is the open tab; the slider sets the blur on release.
        assertTrue(fragment.binding.tabs.getChildAt(fragment.viewModel.state.value.tabPosition).isSelected)
        // Calls the commit handler directly, as a slider release would, rather than moving the
        // slider.
        fragment.viewModel.onSliderValueCommit(40f)
        waitFor { fragment.viewModel.state.value.blur == 40f }

        val view = activity.window.decorView
        // coerceAtLeast(1) keeps createBitmap from getting a zero size if the decor view has not
        // been laid out; the PNG goes to target/ for a visual check.
        val screen = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(screen))
        File("target/edit-background-screen.png").outputStream().use { screen.compress(Bitmap.CompressFormat.PNG, 100, it) }

        val saved = saved(activity, fragment)
        assertEquals(200, saved.width)
        // Pixel (10, 10) lies outside the square, so it shows the backdrop: blurring a uniformly
        // red photo still leaves red. Pixel (100, 80) is the cut-out.
        assertTrue(near(Color.RED, saved.getPixel(10, 10)))
        assertTrue(near(subject, saved.getPixel(100, 80)))
    }

    @Test
    fun cutOutMovedOnThePadIsSavedWhereItWasDropped() {
        val (activity, fragment) = editor()
        // The first category is expected to be the colour palette, and "#0000FF" selects blue as
        // the backdrop.
        val colours = fragment.viewModel.state.value.categories!!.first() as ColorPalette
        fragment.viewModel.selectBackground(colours, "#0000FF")
        shadowOf(Looper.getMainLooper()).idle()
        val layer = fragment.binding.vSnapPad.objectLayerView
        val width = layer.imageView.width
        assertTrue(width > 0)
        // A tap on the cut-out shows its boundary; dragging that moves it a quarter of the image's width to the right.
        val boundary = layer.findViewById<android.view.View>(R.id.boundaryContainer)!!
        layer.imageView.performClick()
        waitFor { boundary.isShown && boundary.width > 0 }
        val x = boundary.width / 2f
        val y = boundary.height / 2f
        // dx is a quarter of the image view's width in view pixels; translateX is asserted in the
        // same units.
        val dx = width / 4f
        // Both times are 0 and the meta state is 0; each event is recycled right after dispatch.
        fun touch(action: Int, atX: Float) = android.view.MotionEvent.obtain(0, 0, action, atX, y, 0).also { boundary.dispatchTouchEvent(it); it.recycle() }
        touch(android.view.MotionEvent.ACTION_DOWN, x)
        touch(android.view.MotionEvent.ACTION_MOVE, x + dx)
        touch(android.view.MotionEvent.ACTION_UP, x + dx)
        shadowOf(Looper.getMainLooper()).idle()
        // The move is the state's transform and a history step.
        assertEquals(dx, fragment.viewModel.state.value.transform!!.translateX, 0.5f)
        // The top of undoStack carries the same transform, which is why undo becomes enabled.
        assertEquals(dx, fragment.viewModel.undoStack.peek().transform!!.translateX, 0.5f)
        assertTrue(fragment.binding.undo.isEnabled)

        // Saved at the photo's size with the subject (x 60..140) moved right by a quarter of its width: 50 px.
        val saved = saved(activity, fragment)
        assertEquals(200, saved.width)
        // Shifting x 60..140 right by 50 gives 110..190. So x 175 shows the subject, and x 80, now
        // vacated, shows the blue backdrop.
        assertTrue(near(subject, saved.getPixel(175, 80)))
        assertTrue(near(Color.BLUE, saved.getPixel(80, 80)))
    }

    @Test
    fun undoAndRedoStepThroughTheChosenColours() {
        val (_, fragment) = editor()
        val colours = fragment.viewModel.state.value.categories!!.first() as ColorPalette
        // Before any choice there is no history, so undo starts disabled.
        assertFalse(fragment.binding.undo.isEnabled)
        fragment.viewModel.selectBackground(colours, "#0000FF")
        fragment.viewModel.selectBackground(colours, "#FF0000")
        // Enabled states are checked only after the main looper has run its queued work.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(fragment.binding.undo.isEnabled)
        fragment.binding.undo.performClick()
        // Undo goes back one step, to blue, and redo then reapplies red.
        assertEquals("#0000FF", fragment.viewModel.state.value.selectedItem!!.second)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(fragment.binding.redo.isEnabled)
        fragment.binding.redo.performClick()
        assertEquals("#FF0000", fragment.viewModel.state.value.selectedItem!!.second)
    }

    @Test
    fun cancelledPickInTheFragmentKeepsTheColour() {
        val (activity, fragment) = editor()
        fragment.imagePickerLauncher.launch(Intent(context, RemoveBackgroundImagePickerActivity::class.java))
        val picker = shadowOf(activity).nextStartedActivityForResult
        // A cancelled pick carries no data intent.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_CANCELED, null)
        shadowOf(Looper.getMainLooper()).idle()
        // The colour chosen before the pick stays selected, and the cancel does not close the
        // screen.
        assertTrue(fragment.viewModel.state.value.selectedItem!!.first is ColorPalette)
        assertFalse(activity.isFinishing)
    }
}
