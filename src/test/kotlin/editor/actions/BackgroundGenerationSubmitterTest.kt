/*
 * Tests BackgroundGenerationSubmitter.generateBackground with a 200 x 200 product: a red square on
 * transparent pixels. Against BackendServer it must return a file uri whose image size follows
 * from the aspect ratio and whose backdrop follows from the prompt. With a ConnectivityMonitor
 * proxy that throws IOException, it must return null and emit an ErrorState on errorState. Calls
 * run inside runBlocking, because generateBackground is called from a coroutine.
 */
package editor.actions

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import app.network.auth.ConnectivityMonitor
import app.remove.scan.ImageProcessor
import app.remove.scan.PremiumBillingManager
import app.remove.scan.RemoteConfigManager
import ixvelio.app.remove.melvovan.data.template.AspectRatio
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import java.lang.reflect.Proxy
import kotlin.math.abs

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BackgroundGenerationSubmitterTest {

    private val context = RuntimeEnvironment.getApplication()

    @After
    fun stopServer() = standin.backend.BackendServer.stop()

    private fun submitter(api: ConnectivityMonitor) =
        BackgroundGenerationSubmitter(ImageProcessor(), PremiumBillingManager(context, RemoteConfigManager, api), context, api)

    /** A 200 x 200 product: a red square on a transparent background. */
    private fun product() = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).apply {
        // The red square covers 50 to 150 on both axes, so it is centred and surrounded by fully
        // transparent pixels.
        Canvas(this).drawRect(50f, 50f, 150f, 150f, android.graphics.Paint().apply { color = Color.RED })
    }

    /**
     * Compares only red, green and blue, each within 15 of the expected value; alpha is not
     * compared.
     */
    private fun near(expected: Int, actual: Int) =
        abs(Color.red(expected) - Color.red(actual)) < 16 && abs(Color.green(expected) - Color.green(actual)) < 16 && abs(Color.blue(expected) - Color.blue(actual)) < 16

    @Test
    fun promptBackgroundIsGeneratedAroundTheProductAndUpscaled() {
        standin.backend.BackendServer.start()
        val api = app.aitools.backendApi(context)
        val prompt = "a sunny beach"
        val uri = runBlocking { submitter(api).generateBackground(prompt, AspectRatio(1000, 1000), product()) }!!
        // The returned uri's string is a file path, so it is decoded directly.
        val result = BitmapFactory.decodeFile(uri.toString())
        // A 1000 x 1000 template gives a 511 x 510 canvas (the height rounds down), upscaled four times.
        assertEquals(2044, result.width)
        assertEquals(2040, result.height)
        // The prompt picks the backdrop; the product's opaque pixels sit in the middle.
        assertTrue(near(0xFF000000.toInt() or (prompt.hashCode() and 0xFFFFFF), result.getPixel(4, 4)))
        // (1022, 1022) is the centre of the 2044 x 2040 result, which falls inside the upscaled
        // red square.
        assertTrue(near(Color.RED, result.getPixel(1022, 1022)))
        val other = runBlocking { submitter(api).generateBackground("snowy mountains", AspectRatio(1000, 1000), product()) }!!
        // Another prompt must give a backdrop that differs by 16 or more in at least one channel.
        assertTrue(!near(result.getPixel(4, 4), BitmapFactory.decodeFile(other.toString()).getPixel(4, 4)))
    }

    @Test
    fun failedGenerationGivesNothing() {
        val api = Proxy.newProxyInstance(ConnectivityMonitor::class.java.classLoader, arrayOf(ConnectivityMonitor::class.java)) { _, _, _ ->
            throw java.io.IOException("no connection")
        } as ConnectivityMonitor
        runBlocking {
            val submitter = submitter(api)
            // The failure is reported to the screen as an error popup.
            val error = async { submitter.errorState.first() }
            assertNull(submitter.generateBackground("a sunny beach", AspectRatio(1000, 1000), product()))
            assertTrue(error.await() is app.error.ErrorState)
        }
    }
}
