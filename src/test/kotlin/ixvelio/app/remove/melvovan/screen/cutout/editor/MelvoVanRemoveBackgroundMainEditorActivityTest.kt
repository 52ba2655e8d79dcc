/*
 * Tests MelvoVanRemoveBackgroundMainEditorActivity under Robolectric with native graphics on a 360
 * x 640 dp xhdpi screen. editor() writes a 200 x 160 photo of a dark square on white, inserts it
 * with app.aitools.insertPhoto and starts the activity with the returned Uri. It then waits until
 * the generate button is enabled, which marks the end of the cut-out. One test generates a
 * background from a prompt, checks pixels, saves a screenshot and finishes with Done. The other
 * makes removeBackground fail through a delegating proxy and leaves with Back.
 */
package ixvelio.app.remove.melvovan.screen.cutout.editor

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import app.network.auth.ConnectivityMonitor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Proxy
import kotlin.math.abs

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class MelvoVanRemoveBackgroundMainEditorActivityTest {

    private val context = RuntimeEnvironment.getApplication()

    @After
    fun stopServer() = standin.backend.BackendServer.stop()
    private val subject = Color.rgb(20, 60, 30)

    /**
     * Polls for up to 30 s of wall-clock time, running the main looper and sleeping 20 ms each
     * round so that background threads can progress; after a final run of the looper it asserts,
     * so a timeout fails the test instead of returning quietly.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(condition())
    }

    private fun near(expected: Int, actual: Int) =
        abs(Color.red(expected) - Color.red(actual)) < 16 && abs(Color.green(expected) - Color.green(actual)) < 16 && abs(Color.blue(expected) - Color.blue(actual)) < 16

    /**
     * The screen on the picker's content:// photo of a dark square on white (the app's own API, or
     * [api] in its place), once the backend has cut it out.
     */
    private fun editor(api: ConnectivityMonitor? = null): MelvoVanRemoveBackgroundMainEditorActivity {
        // Registers api as the ConnectivityMonitor for later Koin lookups; this must happen before
        // the activity is built so that it is used.
        if (api != null) loadKoinModules(module { single<ConnectivityMonitor> { api } })
        val file = File(context.cacheDir, "product.png").apply {
            val photo = Bitmap.createBitmap(200, 160, Bitmap.Config.ARGB_8888)
            Canvas(photo).apply {
                drawColor(Color.WHITE)
                // The square spans x 60..140 and y 40..120, an 80 x 80 block centred at (100, 80)
                // in the 200 x 160 photo, with white everywhere else.
                drawRect(60f, 40f, 140f, 120f, android.graphics.Paint().apply { color = subject })
            }
            outputStream().use { photo.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        val intent = Intent(context, MelvoVanRemoveBackgroundMainEditorActivity::class.java).putExtra("uri", app.aitools.insertPhoto(context, file))
        val activity = Robolectric.buildActivity(MelvoVanRemoveBackgroundMainEditorActivity::class.java, intent).setup().get()
        waitFor { activity.binding.generate.isEnabled }
        return activity
    }

    @Test
    fun generatedBackgroundIsAppliedBehindTheCutOut() {
        standin.backend.BackendServer.start()
        val activity = editor()
        val prompt = "a sunny beach"
        activity.binding.prompt.setText(prompt)
        activity.binding.generate.performClick()
        // Done is expected to be enabled only once exactly one generated background has arrived.
        waitFor { activity.backgrounds.size == 1 && activity.binding.btnDone.isEnabled }
        assertEquals(1, activity.binding.results.childCount)
        // The backend drew the cut-out's subject on the prompt's backdrop.
        val generated = BitmapFactory.decodeFile(activity.backgrounds[0].toString())
        assertTrue(near(subject, generated.getPixel(generated.width / 2, generated.height / 2)))
        // The top-left area is expected to show the opaque colour built from the low 24 bits of
        // the prompt's hashCode.
        assertTrue(near(0xFF000000.toInt() or (prompt.hashCode() and 0xFFFFFF), generated.getPixel(4, 0)))
        val view = activity.window.decorView
        // Each size is raised to at least 1 because Bitmap.createBitmap rejects a width or height
        // of zero when the decor view has not been laid out.
        val screen = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(screen))
        // Saves the drawn screen under target/ for a person to look at; no assertion reads this
        // file.
        File("target/background-generation-screen.png").outputStream().use { screen.compress(Bitmap.CompressFormat.PNG, 100, it) }

        activity.binding.btnDone.performClick()
        waitFor { activity.isFinishing }
        val result = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        assertEquals("background_generation", result.resultIntent.getStringExtra("service"))
        val saved = BitmapFactory.decodeFile(result.resultIntent.getParcelableExtra<Uri>("uri")!!.path)
        // The saved result keeps the original photo's width of 200.
        assertEquals(200, saved.width)
        // The prompt's backdrop where the backend's mask dropped the white, the subject kept.
        assertTrue(near(0xFF000000.toInt() or (prompt.hashCode() and 0xFFFFFF), saved.getPixel(10, 0)))
        // (100, 80) is the centre of the square, so the subject's colour is expected there, while
        // (10, 0) lies in the white area that the backdrop replaced.
        assertTrue(near(subject, saved.getPixel(100, 80)))
    }

    @Test
    fun failedGenerationAddsNothingAndBackClosesWithoutAResult() {
        standin.backend.BackendServer.start()
        // The ConnectivityMonitor already registered in Koin is fetched before editor(api)
        // replaces it, so the proxy can forward calls to it.
        val real = org.koin.java.KoinJavaComponent.get<ConnectivityMonitor>(ConnectivityMonitor::class.java)
        // Cutting out works; generating fails.
        val api = Proxy.newProxyInstance(ConnectivityMonitor::class.java.classLoader, arrayOf(ConnectivityMonitor::class.java)) { _, method, args ->
            if (method.name == "removeBackground") throw java.io.IOException("no connection")
            try {
                // Methods without parameters arrive with null args, so an empty array is passed
                // instead.
                method.invoke(real, *(args ?: emptyArray()))
            } catch (e: InvocationTargetException) {
                // Unwraps the reflective wrapper so the caller sees the real monitor's own
                // exception.
                throw e.targetException
            }
        } as ConnectivityMonitor
        val activity = editor(api)
        activity.generate("a sunny beach")
        // A failure has no state to poll for, so the test runs a fixed 50 rounds of looper work
        // with 20 ms sleeps, about one second.
        repeat(50) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(activity.backgrounds.isEmpty())
        assertFalse(activity.binding.btnDone.isEnabled)
        activity.binding.btnDone.performClick()
        activity.binding.back.performClick()
        assertTrue(activity.isFinishing)
        // RESULT_CANCELED is what an activity reports when no result has been set.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
    }
}
