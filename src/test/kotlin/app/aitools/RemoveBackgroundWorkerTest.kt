/*
 * Checks that RemoveBackgroundWorker, given a BitmapBlurrer and one ImageProcessor shared with it,
 * saves a PNG the size of the photo whose white background is transparent and whose red subject
 * stays opaque.
 */
package app.aitools

import android.app.Application
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import app.remove.scan.BitmapBlurrer
import app.remove.scan.ImageProcessor
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import standin.backend.BackendServer

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RemoveBackgroundWorkerTest {
    private val context: Application = RuntimeEnvironment.getApplication()
    private val server = BackendServer.start()

    @After
    fun stopServer() = BackendServer.stop()

    @Test
    fun cutsOutTheSubjectOnTheBackendAndSavesATransparentPng() {
        val images = ImageProcessor()
        val input = photo(context)
        val uri = runBlocking { RemoveBackgroundWorker(BitmapBlurrer(context, images), backendApi(context), images, RemoveBgInput(Uri.fromFile(input))).A0() }!!

        // The .png extension matters: JPEG has no alpha, so the transparency checks below need
        // PNG.
        assertTrue(uri.path!!.endsWith(".png"))
        val result = BitmapFactory.decodeFile(uri.path)
        assertEquals(40 to 30, result.width to result.height)
        // The white backdrop is gone, the red block is kept opaque.
        assertEquals(0, Color.alpha(result.getPixel(2, 2)))
        val subject = result.getPixel(16, 12)
        assertEquals(255, Color.alpha(subject))
        // Pixel (16, 12) is inside the red 10x8 block: red stays high and green low, so the colour
        // was kept and not only its alpha.
        assertTrue(Color.red(subject) > 200 && Color.green(subject) < 60)
        assertTrue(server.log.contains("POST /api/v1/background/remove 200"))
    }
}
