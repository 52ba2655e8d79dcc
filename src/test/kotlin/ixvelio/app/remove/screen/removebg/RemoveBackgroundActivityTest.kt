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
import app.network.auth.ConnectivityMonitor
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

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class RemoveBackgroundActivityTest {

    private val context = RuntimeEnvironment.getApplication()

    @After
    fun stopServer() = standin.backend.BackendServer.stop()
    private val subject = Color.rgb(20, 60, 30)

    private fun pngFile(name: String, draw: Canvas.() -> Unit) = File(context.cacheDir, name).apply {
        val bitmap = Bitmap.createBitmap(200, 160, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).draw()
        outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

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

    private fun settle() = repeat(40) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }

    /** The editor on a cut-out of a dark square on white, with the backend's backgrounds loaded. */
    private fun editor(): RemoveBackgroundActivity {
        standin.backend.BackendServer.start()
        val api = app.aitools.backendApi(context)
        loadKoinModules(module { single<ConnectivityMonitor> { api }; single { AdsManager(context) } })
        val file = pngFile("pick.png") {
            drawColor(Color.WHITE)
            drawRect(60f, 40f, 140f, 120f, android.graphics.Paint().apply { color = subject })
        }
        val intent = Intent(context, RemoveBackgroundActivity::class.java).putExtra("uri", Uri.fromFile(file))
        val activity = Robolectric.buildActivity(RemoveBackgroundActivity::class.java, intent).setup().get()
        waitFor { activity.editViewModel.state.value.let { it.bitmap != null && it.categories.orEmpty().size > 2 } }
        return activity
    }

    private fun saved(activity: RemoveBackgroundActivity): Bitmap {
        activity.binding.save.performClick()
        waitFor { activity.isFinishing }
        val result = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        assertEquals("remove_background", result.resultIntent.getStringExtra("service"))
        return File(result.resultIntent.getParcelableExtra<Uri>("uri")!!.path!!).readBytes().let { BitmapFactory.decodeByteArray(it, 0, it.size) }
    }

    private fun near(expected: Int, actual: Int) =
        abs(Color.red(expected) - Color.red(actual)) < 12 && abs(Color.green(expected) - Color.green(actual)) < 12 && abs(Color.blue(expected) - Color.blue(actual)) < 12

    @Test
    fun colourBackgroundIsSavedBehindTheCutOut() {
        val activity = editor()
        // The backend's photos come after the colours and the upload category.
        assertTrue(activity.editViewModel.state.value.categories!!.drop(2).all { it is Photo && it.backgrounds.isNotEmpty() })
        val colours = activity.editViewModel.state.value.categories!!.first() as ColorPalette
        activity.backgroundController.callbacks!!.onColorClick(colours, "#0000FF")
        settle()
        val view = activity.window.decorView
        val screen = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(screen))
        File("target/remove-background-screen.png").outputStream().use { screen.compress(Bitmap.CompressFormat.PNG, 100, it) }

        val saved = saved(activity)
        assertEquals(200, saved.width)
        assertTrue(near(Color.BLUE, saved.getPixel(10, 10)))
        assertTrue(near(subject, saved.getPixel(100, 80)))
    }

    @Test
    fun pickedPhotoIsBlurredBehindTheCutOut() {
        val activity = editor()
        activity.openPicker()
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(RemoveBackgroundImagePickerActivity::class.java.name, picker.intent.component!!.className)
        // A red picture with a yellow bar at the top: blur spreads the bar, the subject stays sharp.
        val photo = pngFile("backdrop.png") {
            drawColor(Color.RED)
            drawRect(0f, 0f, 200f, 10f, android.graphics.Paint().apply { color = Color.YELLOW })
        }
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        waitFor { activity.editViewModel.state.value.selectedItem?.first is Photo }
        assertEquals(Uri.fromFile(photo).toString(), activity.editViewModel.state.value.selectedItem!!.second)
        activity.editViewModel.updateOpacity(60f, true)
        waitFor { activity.editViewModel.state.value.blur == 60f }

        val saved = saved(activity)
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
        activity.editViewModel.selectBackground(upload, Uri.fromFile(File(context.cacheDir, "gone.png")).toString())
        activity.binding.save.performClick()
        settle()
        assertFalse(activity.isFinishing)
        assertNull(activity.editViewModel.state.value.loadingState)
        assertFalse(activity.editViewModel.state.value.removeSuccess)
    }

    @Test
    fun backBeforeTheCutOutClosesWithoutAResult() {
        val api = java.lang.reflect.Proxy.newProxyInstance(ConnectivityMonitor::class.java.classLoader, arrayOf(ConnectivityMonitor::class.java)) { _, _, _ ->
            throw java.io.IOException("no connection")
        } as ConnectivityMonitor
        loadKoinModules(module { single<ConnectivityMonitor> { api }; single { AdsManager(context) } })
        val file = File(context.cacheDir, "plain.png").apply {
            outputStream().use { Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        val intent = Intent(context, RemoveBackgroundActivity::class.java).putExtra("uri", Uri.fromFile(file))
        val activity = Robolectric.buildActivity(RemoveBackgroundActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // Without a cut-out there is nothing to save.
        assertTrue(!activity.binding.save.isEnabled)
        activity.binding.save.performClick()
        activity.binding.back.performClick()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
    }
}
