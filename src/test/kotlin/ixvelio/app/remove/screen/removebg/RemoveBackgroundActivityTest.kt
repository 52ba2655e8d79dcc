/*
 * Runs the remove-background flow under Robolectric. Pictures are drawn and saved as PNGs, then
 * either picked through home's card or passed straight in an intent, and the activity is built
 * while BackendServer answers. Most tests go from the brush editor, where the cut-out lands on a
 * brush layer, through Done to the background editor, optionally the crop step, and finally Save.
 * Save hands back a file URI, and decoded pixels check what was erased, cropped and drawn behind.
 * Other tests replace ConnectivityMonitor in Koin with a reflection proxy to force failures or
 * hold requests. The top-level helpers are also used by CropImageFragmentTest.
 */
package ixvelio.app.remove.screen.removebg

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import app.ads2.AdsManager
import app.popup.MessageDialog
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import app.network.auth.ConnectivityMonitor
import databinding.FragmentRemoveBackgroundMainEditorBinding
import ixvelio.app.remove.R
import ixvelio.app.remove.customview.SaveButton
import ixvelio.app.remove.screen.crop.supportEglTextureSize
import ixvelio.app.remove.screen.removebg.customview.BrushImageView
import ixvelio.app.remove.screen.removebg.editbackground.EditBackgroundFragment
import ixvelio.app.remove.screen.removebg.editor.RemoveBackgroundMainEditorFragment
import ixvelio.app.remove.screen.removebg.crop.CropImageFragment
import ixvelio.app.remove.screen.removebg.crop.RatioItemView
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import ixvelio.app.remove.screen.removebg.editbackground.ColorPalette
import ixvelio.app.remove.screen.removebg.editbackground.Photo
import ixvelio.app.remove.screen.removebg.editbackground.RemoveBackgroundImagePickerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import kotlin.math.abs

/** The brush editor the screen opens first, once its cut-out is on the brush layer. */
internal fun RemoveBackgroundActivity.brushEditor(waitFor: (() -> Boolean) -> Unit): FragmentRemoveBackgroundMainEditorBinding {
    // Each test class passes its own polling loop in as waitFor, since neither class shares one.
    waitFor { supportFragmentManager.findFragmentById(R.id.editorContainer) is RemoveBackgroundMainEditorFragment }
    val binding = (supportFragmentManager.findFragmentById(R.id.editorContainer) as RemoveBackgroundMainEditorFragment).binding!!
    val brush = binding.editorView.binding.brushImageView as BrushImageView
    // Both bitmaps set on the BrushImageView is taken as the sign that the cut-out reached the
    // brush layer.
    waitFor { brush.layerBitmap != null && brush.maskBitmap != null }
    return binding
}

/** Home's remove-background card on a photo put into MediaStore and picked, the backend stand-in running. */
internal fun removeBackgroundFromHome(file: File): RemoveBackgroundActivity {
    // The server is started here; the @After of each calling test class stops it again.
    standin.backend.BackendServer.start()
    val (started, picked) = app.aitools.pickFromHome(RuntimeEnvironment.getApplication(), "remove_background", file)
    assertEquals(RemoveBackgroundActivity::class.java.name, started!!.component!!.className)
    // The URI the card picked must travel on as the "uri" extra the activity reads.
    assertEquals(picked, started.getParcelableExtra<Uri>("uri"))
    // visible() attaches the window so views get laid out, which isShown checks and screenshots
    // need.
    return Robolectric.buildActivity(RemoveBackgroundActivity::class.java, started).setup().visible().get()
}

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class RemoveBackgroundActivityTest {

    private val context = RuntimeEnvironment.getApplication()

    @After
    fun stopServer() = standin.backend.BackendServer.stop()
    /**
     * The square's colour. Pixels expected to survive cut-out, crop and save are compared against
     * it.
     */
    private val subject = Color.rgb(20, 60, 30)

    /**
     * Every picture is 200×160, the size the coordinate checks assume. A second call with the same
     * name overwrites the file.
     */
    private fun pngFile(name: String, draw: Canvas.() -> Unit) = File(context.cacheDir, name).apply {
        val bitmap = Bitmap.createBitmap(200, 160, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).draw()
        outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /**
     * Polls for up to 20 s. Each round moves the main looper's clock 20 ms and sleeps 20 ms of
     * real time so background threads progress too. The final idle and assert make a timeout fail
     * the test.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < end) {
            // The main clock moves on with the wait, so delayed work (the blur's debounce) runs.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(condition())
    }

    /**
     * About 0.8 s of idling for checks where nothing should happen, so there is no condition to
     * wait on.
     */
    private fun settle() = repeat(40) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }

    /** A dark square on white. */
    private fun square() = pngFile("pick.png") {
        drawColor(Color.WHITE)
        drawRect(60f, 40f, 140f, 120f, android.graphics.Paint().apply { color = subject })
    }

    /** The screen on a picked dark square on white, the backend stand-in cutting it out. */
    private fun open() = removeBackgroundFromHome(square())

    /** The editor on a cut-out of a dark square on white, with the backend's backgrounds loaded. */
    private fun editor(): RemoveBackgroundActivity {
        val activity = open()
        // Done in the brush editor's bottom bar moves on to the background editor.
        activity.brushEditor(::waitFor).bottomBar.requireViewById<SaveButton>(R.id.done).views.saveAvailable.performClick()
        // More than two categories means the backend's photo categories have arrived after the
        // colour palette and the upload category.
        waitFor { activity.editViewModel.state.value.let { it.bitmap != null && it.categories.orEmpty().size > 2 } }
        return activity
    }

    /** Save hands the result on to the main editor, as the other tools do. */
    private fun saved(activity: RemoveBackgroundActivity): Bitmap {
        activity.binding.save.performClick()
        val result = app.aitools.savedResult(activity)
        assertEquals("remove_background", result.getStringExtra("service"))
        return File(result.getParcelableExtra<Uri>("result_uri")!!.path!!).readBytes().let { BitmapFactory.decodeByteArray(it, 0, it.size) }
    }

    /**
     * Draws the decor view at its laid-out size and writes a PNG under target/ for inspection.
     */
    private fun screenshot(activity: Activity, path: String) {
        val view = activity.window.decorView
        val screen = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }
        File(path).outputStream().use { screen.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /**
     * Each channel must be within 12, leaving room for blending and scaling on save.
     */
    private fun near(expected: Int, actual: Int) =
        abs(Color.red(expected) - Color.red(actual)) < 12 && abs(Color.green(expected) - Color.green(actual)) < 12 && abs(Color.blue(expected) - Color.blue(actual)) < 12

    @Test
    fun pickedPhotoIsBlurredBehindTheCutOut() {
        val activity = editor()
        activity.openPicker()
        // Robolectric records the picker launch, so the test can answer it without running the
        // picker.
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(RemoveBackgroundImagePickerActivity::class.java.name, picker.intent.component!!.className)
        // A red picture with a yellow bar at the top: blur spreads the bar, the subject stays sharp.
        val photo = pngFile("backdrop.png") {
            drawColor(Color.RED)
            drawRect(0f, 0f, 200f, 10f, android.graphics.Paint().apply { color = Color.YELLOW })
        }
        // Answers the picker as it would: RESULT_OK with the photo's file URI as data.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        // selectedItem pairs the category with the chosen value, which for a photo is its URI
        // string.
        waitFor { activity.editViewModel.state.value.selectedItem?.first is Photo }
        assertEquals(Uri.fromFile(photo).toString(), activity.editViewModel.state.value.selectedItem!!.second)
        // updateOpacity with true is what moves the state's blur; the new value shows up only
        // after the debounce, hence the wait.
        activity.editViewModel.updateOpacity(60f, true)
        waitFor { activity.editViewModel.state.value.blur == 60f }
        // A second blur, then undo: the first blur is back.
        activity.editViewModel.updateOpacity(30f, true)
        waitFor { activity.editViewModel.state.value.blur == 30f }
        // Undo takes effect at once, so the assertion needs no wait.
        activity.editViewModel.undo()
        assertEquals(60f, activity.editViewModel.state.value.blur)

        val saved = saved(activity)
        // (10,100) is clear of both the bar and the square, so it must still be the photo's red.
        assertTrue(near(Color.RED, saved.getPixel(10, 100)))
        assertTrue(near(subject, saved.getPixel(100, 80)))
        // Yellow bled below the bar: green channel raised where the sharp photo is plain red.
        assertTrue(Color.green(saved.getPixel(100, 14)) > 40)
    }

    @Test
    fun cancelledPickAddsNoPhoto() {
        val activity = editor()
        activity.openPicker()
        val picker = shadowOf(activity).nextStartedActivityForResult
        // A cancelled pick delivers no data; the upload category must stay empty and the selection
        // stay on the colour palette.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_CANCELED, null)
        shadowOf(Looper.getMainLooper()).idle()
        val upload = activity.editViewModel.state.value.categories!!.filterIsInstance<Photo>().first { it.isLocalPhoto }
        assertTrue(upload.backgrounds.isEmpty())
        assertTrue(activity.editViewModel.state.value.selectedItem!!.first is ColorPalette)
    }

    @Test
    fun unreadablePhotoLeavesTheEditorOpen() {
        val activity = editor()
        val upload = activity.editViewModel.state.value.categories!!.filterIsInstance<Photo>().first { it.isLocalPhoto }
        // Selects the URI of a file that was never written, so loading it on Save has nothing to
        // read.
        activity.editViewModel.selectBackground(upload, Uri.fromFile(File(context.cacheDir, "gone.png")).toString())
        activity.binding.save.performClick()
        settle()
        // The screen stays open, the loading state is cleared back to null and no success is
        // recorded.
        assertFalse(activity.isFinishing)
        assertNull(activity.editViewModel.state.value.loadingState)
        assertFalse(activity.editViewModel.state.value.removeSuccess)
    }

    @Test
    fun fromHomeTheBrushedCutOutIsCroppedAndSavedOnAColour() {
        supportEglTextureSize()
        val activity = open()
        val binding = activity.brushEditor(::waitFor)
        // Before erasing, the mask is opaque at the square's centre.
        assertTrue(Color.alpha(activity.viewModel.state.value.editingMaskBitmap!!.getPixel(100, 80)) > 200)
        // One erase stroke through the subject's middle (the photo's centre).
        val editorView = binding.editorView
        val brush = editorView.binding.brushImageView as BrushImageView
        // The image centre in view pixels: pan is added in image space, then the sum is scaled by
        // realZoom.
        val x = (brush.imageBounds.centerX() + editorView.panX) * editorView.realZoom
        val y = (brush.imageBounds.centerY() + editorView.panY) * editorView.realZoom
        val t = SystemClock.uptimeMillis()
        // An 80 px horizontal stroke through the centre, from x − 40 to x + 40. All events share
        // one timestamp.
        for ((action, dx) in listOf(MotionEvent.ACTION_DOWN to -40f, MotionEvent.ACTION_MOVE to 0f, MotionEvent.ACTION_MOVE to 40f, MotionEvent.ACTION_UP to 40f)) {
            editorView.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x + dx, y, 0))
        }
        // canUndo shows the stroke was recorded as an edit and not treated as a pan.
        assertTrue(editorView.canUndo())
        screenshot(activity, "target/remove-background-brush-screen.png")

        // Done: the background editor opens on the edited cut-out, the stroke erased from it.
        binding.bottomBar.requireViewById<SaveButton>(R.id.done).views.saveAvailable.performClick()
        waitFor { activity.supportFragmentManager.findFragmentById(R.id.editorContainer) is EditBackgroundFragment }
        waitFor { activity.editViewModel.state.value.bitmap != null }
        val edited = activity.editViewModel.state.value.bitmap!!
        // Still 200 wide, because nothing has been cropped yet.
        assertEquals(200, edited.width)
        assertEquals(0, Color.alpha(edited.getPixel(100, 80)))
        // (70,50) sits inside the square near its top-left corner, away from the stroke's row.
        assertTrue(Color.alpha(edited.getPixel(70, 50)) > 200)

        // The crop step loads the photo by itself; a tapped 1:1 crops the photo and the cut-out alike.
        activity.binding.crop.performClick()
        waitFor { activity.supportFragmentManager.fragments.any { it is androidx.navigation.fragment.NavHostFragment } }
        val host = activity.supportFragmentManager.fragments.filterIsInstance<androidx.navigation.fragment.NavHostFragment>().single()
        waitFor { host.childFragmentManager.fragments.any { it is CropImageFragment } }
        val crop = host.childFragmentManager.fragments.filterIsInstance<CropImageFragment>().single().binding!!
        // The crop view reads the 200-wide photo itself; the ratio items must be laid out before
        // one is picked by its label.
        waitFor { crop.cropImageView.wholeImageRect?.width() == 200 }
        waitFor { crop.rvRatios.childCount > 2 }
        val square = (0 until crop.rvRatios.childCount).map { crop.rvRatios.getChildAt(it) as RatioItemView }.single { it.views.label.text == "1:1" }
        square.views.container.performClick()
        waitFor { crop.cropImageView.isFixAspectRatio && square.views.container.isSelected }
        screenshot(activity, "target/remove-background-crop-screen.png")
        val rect = crop.cropImageView.cropRect!!
        // A square inside a 200×160 image is at most 160 wide, and its sides may differ by 1 px
        // from rounding.
        assertTrue(rect.width() in 100..160 && abs(rect.width() - rect.height()) <= 1)
        crop.done.performClick()
        // The background editor's bitmap taking the crop's width, and the crop button showing
        // again, mark the crop step as closed.
        waitFor { activity.editViewModel.state.value.bitmap?.width == rect.width() }
        waitFor { activity.binding.crop.isShown }

        val fragment = activity.supportFragmentManager.findFragmentById(R.id.editorContainer) as EditBackgroundFragment
        // The pad shows the cropped (square) cut-out.
        val layer = fragment.binding.vSnapPad.objectLayerView.imageView
        // The pad's image view is laid out square once it shows the 1:1 cut-out.
        waitFor { layer.width > 0 && abs(layer.width - layer.height) <= 2 }
        waitFor { fragment.viewModel.state.value.categories.orEmpty().size > 2 }
        // The backend's photos come after the colours and the upload category.
        assertTrue(fragment.viewModel.state.value.categories!!.drop(2).all { it is Photo && it.backgrounds.isNotEmpty() })
        val colours = fragment.viewModel.state.value.categories!!.first() as ColorPalette
        // Picks blue from the palette category, which is first in the list.
        fragment.viewModel.selectBackground(colours, "#0000FF")
        settle()
        screenshot(activity, "target/remove-background-screen.png")

        fragment.binding.save.performClick()
        val result = app.aitools.savedResult(activity)
        assertEquals("remove_background", result.getStringExtra("service"))
        val saved = File(result.getParcelableExtra<Uri>("result_uri")!!.path!!).readBytes().let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        // The saved image has exactly the crop's size.
        assertEquals(rect.width(), saved.width)
        assertEquals(rect.height(), saved.height)
        // The erased middle shows the colour; the subject's top-left corner stays.
        assertTrue(near(Color.BLUE, saved.getPixel(100 - rect.left, 80 - rect.top)))
        assertTrue(near(subject, saved.getPixel(70 - rect.left, 50 - rect.top)))
    }

    @Test
    fun aFailedCutOutOffersRetryWhichBlocksUntilTheCutOutArrives() {
        standin.backend.BackendServer.start()
        // Takes the real monitor from Koin before it is overridden, so the proxy can forward calls
        // to it.
        val backend = org.koin.java.KoinJavaComponent.get<ConnectivityMonitor>(ConnectivityMonitor::class.java)
        // The first call fails; after that each call waits for the gate, then goes to the backend.
        val fail = java.util.concurrent.atomic.AtomicBoolean(true)
        val gate = CountDownLatch(1)
        // The proxy implements ConnectivityMonitor by reflection. Unwrapping
        // InvocationTargetException lets callers see the backend's own exception instead of the
        // reflection wrapper.
        val api = java.lang.reflect.Proxy.newProxyInstance(ConnectivityMonitor::class.java.classLoader, arrayOf(ConnectivityMonitor::class.java)) { _, method, args ->
            if (fail.get()) throw java.io.IOException("no connection")
            gate.await(10, TimeUnit.SECONDS)
            try { method.invoke(backend, *args.orEmpty()) } catch (e: java.lang.reflect.InvocationTargetException) { throw e.targetException }
        } as ConnectivityMonitor
        // Overrides the Koin single, so the activity built afterwards gets the proxy.
        loadKoinModules(module { single<ConnectivityMonitor> { api } })
        val file = pngFile("pick.png") {
            drawColor(Color.WHITE)
            drawRect(60f, 40f, 140f, 120f, android.graphics.Paint().apply { color = subject })
        }
        // Starts the screen straight from an intent with the "uri" extra, skipping home.
        val intent = Intent(context, RemoveBackgroundActivity::class.java).putExtra("uri", Uri.fromFile(file))
        val activity = Robolectric.buildActivity(RemoveBackgroundActivity::class.java, intent).setup().get()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.editorContainer) as RemoveBackgroundMainEditorFragment
        // After the failed first call, Retry shows, the block view stays hidden and there is no
        // mask.
        waitFor { fragment.binding!!.btnRetry.visibility == View.VISIBLE }
        assertEquals(View.GONE, fragment.binding!!.blockView.visibility)
        assertNull(activity.viewModel.state.value.editingMaskBitmap)

        // From now on, calls reach the backend but wait for the gate.
        fail.set(false)
        fragment.binding!!.btnRetry.performClick()
        // While the backend works, the screen is blocked and the retry hidden.
        waitFor { fragment.binding!!.blockView.visibility == View.VISIBLE }
        assertEquals(View.GONE, fragment.binding!!.btnRetry.visibility)
        // Releasing the gate lets the cut-out arrive; the block view then hides and Retry stays
        // hidden.
        gate.countDown()
        waitFor { activity.viewModel.state.value.editingMaskBitmap != null }
        waitFor { fragment.binding!!.blockView.visibility == View.GONE }
        assertEquals(View.GONE, fragment.binding!!.btnRetry.visibility)
        activity.brushEditor(::waitFor)
    }

    /**
     * From home's card with the backend stopped: the failed cut-out's popup offers Retry; once the backend answers,
     * its Retry closes it and the cut-out arrives in the brush editor.
     */
    @Test
    fun aFailedCutOutsPopupRetriesItOnceTheBackendAnswers() {
        standin.backend.BackendServer.start()
        // The server runs while home picks the photo and is stopped before the screen is built, so
        // the screen's cut-out request gets no answer.
        val started = app.aitools.pickFromHome(context, "remove_background", square()).first
        standin.backend.BackendServer.stop()
        val activity = Robolectric.buildActivity(RemoveBackgroundActivity::class.java, started).setup().visible().get()
        waitFor { activity.supportFragmentManager.fragments.any { it is MessageDialog } }
        val popup = activity.supportFragmentManager.fragments.filterIsInstance<MessageDialog>().single()
        // The popup's positive button must carry the common Retry text.
        assertEquals(context.getString(R.string.common_retry), popup.binding.positiveButton.text.toString())
        val window = popup.requireDialog().window!!.decorView
        // Draws the dialog's own window, which the activity's decor view does not include, into a
        // PNG under target/.
        Bitmap.createBitmap(window.width, window.height, Bitmap.Config.ARGB_8888).also { window.draw(Canvas(it)) }
            .compress(Bitmap.CompressFormat.PNG, 100, File("target/remove-background-error-popup.png").outputStream())

        standin.backend.BackendServer.start()
        // With the server back, Retry must close the popup and bring the cut-out into the brush
        // editor.
        popup.binding.positiveButton.performClick()
        activity.brushEditor(::waitFor)
        assertFalse(popup.isAdded)
        screenshot(activity, "target/remove-background-retried-screen.png")
    }

    @Test
    fun backBeforeTheCutOutClosesWithoutAResult() {
        // Every call on this proxy fails, so no cut-out ever arrives.
        val api = java.lang.reflect.Proxy.newProxyInstance(ConnectivityMonitor::class.java.classLoader, arrayOf(ConnectivityMonitor::class.java)) { _, _, _ ->
            throw java.io.IOException("no connection")
        } as ConnectivityMonitor
        loadKoinModules(module { single<ConnectivityMonitor> { api } })
        val file = File(context.cacheDir, "plain.png").apply {
            // A blank, transparent 40×40 picture; only its failed cut-out matters here.
            outputStream().use { Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        val intent = Intent(context, RemoveBackgroundActivity::class.java).putExtra("uri", Uri.fromFile(file))
        val activity = Robolectric.buildActivity(RemoveBackgroundActivity::class.java, intent).setup().get()
        // Idling lets the failed request finish before the controls are checked.
        shadowOf(Looper.getMainLooper()).idle()
        // Without a cut-out there is nothing to save.
        assertTrue(!activity.binding.save.isEnabled)
        // Clicking Save while it is disabled must not produce a result before Back finishes the
        // screen.
        activity.binding.save.performClick()
        activity.binding.back.performClick()
        assertTrue(activity.isFinishing)
        // No result was set, so the result code stays RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
    }
}
