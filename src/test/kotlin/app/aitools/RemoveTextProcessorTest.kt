/*
 * Runs text and wire removal through ObjectMaskProcessor against the local BackendServer: the
 * backend's detection gives a mask, the erase call fills it, and every pixel of the result must
 * come back near white. The images are drawn here, so their only dark pixels are the ones the
 * backend must find. If detection is refused, no erase request may follow.
 */
package app.aitools

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import app.remove.scan.ImageProcessor as ImageStore
import app.remove.scan.ObjectMaskProcessor
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import standin.backend.BackendServer
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RemoveTextProcessorTest {
    private val context: Application = RuntimeEnvironment.getApplication()
    private val server = BackendServer.start()

    @After
    fun stopServer() = BackendServer.stop()

    /** A 160x80 PNG, white with a black "HI" or a black wire across it. */
    private fun textPhoto(wire: Boolean = false): Uri {
        val bitmap = Bitmap.createBitmap(160, 80, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.WHITE)
        // The Paint's default colour is black, and anti-aliasing adds grey edge pixels that must
        // be erased as well.
        val paint = android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG).apply { textSize = 20f; strokeWidth = 2f }
        // The wire runs from (0, 10) to (160, 30), across the full width; the text's baseline
        // starts at (70, 50).
        android.graphics.Canvas(bitmap).apply { if (wire) drawLine(0f, 10f, 160f, 30f, paint) else drawText("HI", 70f, 50f, paint) }
        // Both variants write the same file name, so each call replaces the last image.
        val file = File(context.cacheDir, "text.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return Uri.fromFile(file)
    }

    private fun assertErased(uri: Uri) {
        val result = BitmapFactory.decodeFile(uri.path)
        assertEquals(160 to 80, result.width to result.height)
        // The letters or the wire are in the backend's mask and are filled from the white around them.
        assertTrue((0 until 80).all { y -> (0 until 160).all { x -> Color.green(result.getPixel(x, y)) > 200 } })
        assertTrue(server.log.contains("POST /api/v1/text/detect 200"))
        assertTrue(server.log.contains("POST /api/v1/objects/erase 200"))
    }

    @Test
    fun removesTheTextTheBackendFindsAndSavesTheResult() {
        val api = backendApi(context)
        val store = ImageStore()
        val processor = RemoveTextProcessor(ObjectMaskProcessor(context, api, store), store, RemoveText(textPhoto()))
        assertErased(runBlocking { processor.A0() } as Uri)
    }

    @Test
    fun removesWiresThroughTheSameDetectionAndErase() {
        val api = backendApi(context)
        val store = ImageStore()
        // Since app.remove.scan.ImageProcessor is imported only as ImageStore, this unqualified
        // ImageProcessor is a different class, given the same mask processor and store with a
        // RemoveWire input.
        val processor = ImageProcessor(ObjectMaskProcessor(context, api, store), store, RemoveWire(textPhoto(wire = true)))
        assertErased(runBlocking { processor.A0() } as Uri)
    }

    @Test
    fun aRefusedDetectionThrows() {
        val api = backendApi(context)
        // The token was fetched above; revoking it now makes the detection request the one
        // refused.
        server.revokeTokens()
        val store = ImageStore()
        try {
            runBlocking { RemoveTextProcessor(ObjectMaskProcessor(context, api, store), store, RemoveText(textPhoto())).A0() }
            fail("no exception")
        } catch (e: Exception) {
            assertTrue(server.log.contains("POST /api/v1/text/detect 401"))
            assertTrue(server.log.none { it.contains("objects/erase") })
        }
    }
}
