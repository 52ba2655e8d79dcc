/*
 * Robolectric tests with native graphics for EnhanceImageActivity. open writes a photo as a JPEG,
 * inserts it through app.aitools.insertPhoto and starts the screen with that uri, and a local
 * BackendServer answers the zoom and face requests. open waits until viewModel2 has a path. Most
 * tests then wait for isDone, the end of the 2x run that the screen starts by itself. The plan
 * flag set through AppBridge picks the standard or premium endpoint and decides whether the
 * premium screen opens. Tests stop the server to force failed calls, and some write screenshots
 * under target/.
 */
package ixvelio.app.remove.screen.enhance

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.view.View
import app.ads2.AdsManager
import app.coroutines.AppBridge
import app.popup.MessageDialog
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.premium.PremiumPlanActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import standin.backend.BackendServer
import java.io.File
import androidx.core.content.ContextCompat
import kotlinx.coroutines.runBlocking
import state.LoadingStates

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EnhanceImageActivityTest {
    private val context = RuntimeEnvironment.getApplication()
    private val server = BackendServer.start()

    private var screen: org.robolectric.android.controller.ActivityController<EnhanceImageActivity>? = null

    /** The screen is destroyed with its window, so no load of it that ends later lays it out in the next test's set-up. */
    @After
    fun stopServer() {
        BackendServer.stop()
        ixvelio.app.remove.screen.templates.imagepicker.PickerScreen.close(screen)
    }

    /** A 1100x50 photo: over the local upscale limit, so the result is the backend's 2x. */
    private fun open(photo: Bitmap = Bitmap.createBitmap(1100, 50, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }): EnhanceImageActivity {
        // The photo is saved as JPEG at quality 90, which is lossy. The face test therefore checks
        // a colour range rather than exact white.
        val file = File(context.cacheDir, "enhance-in.jpg").apply { outputStream().use { photo.compress(Bitmap.CompressFormat.JPEG, 90, it) } }
        val intent = Intent(context, EnhanceImageActivity::class.java).putExtra("uri", app.aitools.insertPhoto(context, file))
        return Robolectric.buildActivity(EnhanceImageActivity::class.java, intent).also { screen = it }.setup().get()
            .also { activity -> idleUntil { activity.viewModel2.pathFlow.value != null } }
    }

    /**
     * Each round runs the main looper and then checks done, sleeping 50 ms between rounds so
     * background work such as the HTTP calls can move on. With the default 200 rounds that is
     * about 10 s. It returns without failing when the rounds run out, so callers assert
     * afterwards, and idleUntil(n) { false } just spends n rounds.
     */
    private fun idleUntil(rounds: Int = 200, done: () -> Boolean) {
        for (i in 0 until rounds) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(50)
        }
    }

    @Test
    fun standardTwoTimesComesBackFromTheBackendAndIsSaved() {
        AppBridge.applyPlanFlag(false)
        // The screen starts the 2x itself on the opened image.
        val activity = open()

        idleUntil { activity.viewModel2.isDone }

        val path = activity.viewModel2.enhancedFlow.value!!
        val result = File(path).readBytes().let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        // The default 1100x50 photo doubled gives 2200x100.
        assertEquals(2200 to 100, result.width to result.height)
        assertTrue(server.log.contains("POST /api/v1/zoom/standard 200"))
        // Twenty more rounds, about a second, let the screen show the result before the screenshot
        // is drawn.
        idleUntil(20) { false }
        activity.window.decorView.let { v -> Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888).also { v.draw(Canvas(it)) } }
            .compress(Bitmap.CompressFormat.PNG, 100, File("target/enhance-screen.png").outputStream())

        // Confirm must start the next screen for a result with the enhanced file as result_uri and
        // the service name, then finish this screen.
        activity.bottomBar.callbacks!!.onConfirm()
        val shown = shadowOf(activity).nextStartedActivityForResult?.intent
        assertNotNull(shown)
        assertEquals(path, shown!!.getParcelableExtra<Uri>("result_uri")!!.path)
        assertEquals("enhance_image", shown.getStringExtra("service"))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theSliderZoomsAsFarAsTheTwiceAsWideResultGoes() {
        AppBridge.applyPlanFlag(false)
        val activity = open()
        idleUntil { activity.viewModel2.isDone }
        idleUntil(10) { false }

        val zoom = activity.binding.imageSlider.findViewById<com.otaliastudios.zoom.ZoomLayout>(R.id.zoomLayout)!!
        // A maximum zoom of exactly 2 matches a result twice as wide as the photo.
        assertEquals(2f, zoom.engine.getMaxZoom(), 0f)
    }

    @Test
    fun aFaceTheBackendFindsIsCutFromTheEnhancedImageListedAndPicked() {
        AppBridge.applyPlanFlag(false)
        // A white square on blue: the stand-in's face box is (200, 10, 100, 30) in the photo.
        val photo = Bitmap.createBitmap(1100, 50, Bitmap.Config.ARGB_8888).apply {
            eraseColor(Color.BLUE)
            Canvas(this).drawRect(200f, 10f, 300f, 40f, android.graphics.Paint().apply { color = Color.WHITE })
        }
        val activity = open(photo)
        // Waits until the face controller has listed a face from the backend's answer.
        idleUntil { activity.faceController.additionalFaces.isNotEmpty() }

        val face = activity.faceController.additionalFaces.single()
        assertEquals(0, face.id)
        assertTrue(face.selectable)
        // Cut from the 2200x100 result at the box times 2: white, not the blue around it.
        val centre = face.bitmap.getPixel(face.bitmap.width / 2, face.bitmap.height / 2)
        // Blue has no red or green, so red and green both above 200 mean the centre of the cut is
        // the white square.
        assertTrue(Color.red(centre) > 200 && Color.green(centre) > 200)

        activity.binding.facesList.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY))
        activity.binding.facesList.layout(0, 0, 1080, 300)
        // Clicking adapter position 1 must select id 0, the only face, so that position holds the
        // listed face.
        activity.binding.facesList.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals(0, activity.faceController.selectedFaceId)
    }

    @Test
    fun fourTimesOpensThePremiumScreenForAnUnpaidUser() {
        AppBridge.applyPlanFlag(false)
        val activity = open()
        idleUntil { activity.viewModel2.isDone }
        // Counts the zoom requests made so far, so the check after the click can show that the 4x
        // option sent none.
        val calls = server.log.count { it.startsWith("POST /api/v1/zoom") }

        activity.binding.model3Option.performClick()
        idleUntil(20) { false }

        val started = shadowOf(activity).nextStartedActivityForResult?.intent
        assertEquals(PremiumPlanActivity::class.java.name, started?.component?.className)
        assertEquals(calls, server.log.count { it.startsWith("POST /api/v1/zoom") })
    }

    @Test
    fun aFailedBackendCallLeavesNoResultToSave() {
        AppBridge.applyPlanFlag(false)
        // The server is stopped before opening, so the screen's own first 2x call fails too.
        BackendServer.stop()
        val activity = open()

        activity.binding.model2Option.performClick()
        idleUntil(60) { false }

        assertNull(activity.viewModel2.enhancedFlow.value)
        assertFalse(activity.viewModel2.isDone)
        activity.bottomBar.callbacks!!.onConfirm()
        // Confirm with no result starts nothing and leaves the screen open.
        assertNull(shadowOf(activity).nextStartedActivityForResult)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun aFailedEnhanceThrowsNothingOutOfItsJob() {
        val uncaught = java.util.Collections.synchronizedList(ArrayList<Throwable>())
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        // A coroutine exception that escapes its job ends up in the default uncaught-exception
        // handler, so the list collects any. The previous handler comes back in finally, even if
        // the test throws.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> uncaught.add(e) }
        try {
            BackendServer.stop()
            open().binding.model2Option.performClick()
            idleUntil(60) { false }
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous)
        }
        assertEquals(emptyList<Throwable>(), uncaught.toList())
    }

    @Test
    fun firstLaunchShowsTheSliderThenTheModelsTutorial() {
        val activity = open()

        val tutorial = activity.tutorialBinding
        assertNotNull(tutorial)
        assertEquals(View.VISIBLE, tutorial!!.root!!.visibility)
        assertEquals(View.VISIBLE, tutorial.group2.visibility)
        // The slider step is recorded as shown as soon as it is on screen, before any tap.
        assertTrue(AppBridge.getBoolean(context, "SHOWN_ENHANCE_SLIDER_TUTORIAL", false))

        tutorial.button.performClick()
        assertEquals(View.VISIBLE, tutorial.group1.visibility)
        assertEquals(View.GONE, tutorial.group2.visibility)
        assertEquals(activity.getString(R.string.tutorial_enhance_button_select_model), tutorial.title.text.toString())
        assertTrue(AppBridge.getBoolean(context, "SHOWN_ENHANCE_MODELS_TUTORIAL", false))

        // A tap on the root ends the tutorial by hiding the whole overlay.
        tutorial.root!!.performClick()
        assertEquals(View.GONE, tutorial.root!!.visibility)
    }

    @Test
    fun noTutorialOnceBothStepsWereShown() {
        AppBridge.putBoolean(context, "SHOWN_ENHANCE_SLIDER_TUTORIAL", true)
        AppBridge.putBoolean(context, "SHOWN_ENHANCE_MODELS_TUTORIAL", true)
        val activity = open()

        assertNull(activity.tutorialBinding)
    }

    @Test
    fun aFailedEnhanceShowsTheErrorDialogAndRetryEnhancesAgain() {
        AppBridge.applyPlanFlag(false)
        BackendServer.stop()
        val activity = open()

        activity.binding.model2Option.performClick()
        // Up to 100 rounds, about 5 s, for the failed call to bring up a MessageDialog.
        idleUntil(100) { activity.supportFragmentManager.fragments.any { it is MessageDialog } }

        val titles = activity.supportFragmentManager.fragments.filterIsInstance<MessageDialog>().map { it.title }
        assertTrue(titles.contains(activity.getString(R.string.popup_error_timeout_title)))
        assertEquals(View.VISIBLE, activity.binding.retryButton.visibility)

        // The restarted server has its own log, and that log is the one checked after the retry.
        val restarted = BackendServer.start()
        activity.binding.retryButton.performClick()
        idleUntil { activity.viewModel2.isDone }

        val result = File(activity.viewModel2.enhancedFlow.value!!).readBytes().let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        assertEquals(2200 to 100, result.width to result.height)
        assertTrue(restarted.log.contains("POST /api/v1/zoom/standard 200"))
    }

    @Test
    fun anImageAtThePremiumSizeCapGetsHalfTheZoomOfEachOption() {
        AppBridge.applyPlanFlag(true)
        try {
            // Its longer side is the shipped premium cap, 2000: 2x asks for 1x and 4x for 2x (LoadModelsCoroutine).
            val activity = open(Bitmap.createBitmap(2000, 50, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) })
            idleUntil { activity.viewModel2.isDone }
            val first = activity.viewModel2.enhancedFlow.value!!
            assertEquals(2000 to 50, BitmapFactory.decodeFile(first).let { it.width to it.height })

            activity.binding.model3Option.performClick()
            // Waits for enhancedFlow to hold a path other than the first, so the 4x result is a
            // new file.
            idleUntil { activity.viewModel2.enhancedFlow.value != first }

            val fourX = BitmapFactory.decodeFile(activity.viewModel2.enhancedFlow.value!!)
            assertEquals(4000 to 100, fourX.width to fourX.height)
            assertTrue(server.log.contains("POST /api/v1/zoom/premium 200"))
        } finally {
            // The plan flag is reset in finally so a premium flag does not carry into other tests.
            AppBridge.applyPlanFlag(false)
        }
    }

    @Test
    fun loadStepsSentToTheScreenSwapLoadingAndContentAndNoFacesGreysTheOptionsBehindADialog() {
        val activity = open()
        // After the first enhance, whose face list colours the option labels itself.
        idleUntil { activity.viewModel2.isDone }
        idleUntil(10) { false }
        // The events channel is fed from the test thread with runBlocking. The screen reacts on
        // the main looper, so idleUntil runs it until the loading view shows.
        runBlocking { activity.vm.events.send(LoadingStates.Loading) }
        idleUntil { activity.binding.loadingView.visibility == View.VISIBLE }
        assertEquals(View.GONE, activity.binding.contentView.visibility)

        runBlocking { activity.vm.events.send(LoadingStates.NoFaces) }
        idleUntil { activity.supportFragmentManager.fragments.any { it is MessageDialog } }
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<MessageDialog>().single()
        assertEquals(activity.getString(R.string.popup_no_detected_faces_body), dialog.message.toString())
        // With no faces, the first option's label is drawn in the greyed ink400 colour.
        assertEquals(ContextCompat.getColor(activity, R.color.ink400), activity.binding.model1Label.currentTextColor)
    }
}
