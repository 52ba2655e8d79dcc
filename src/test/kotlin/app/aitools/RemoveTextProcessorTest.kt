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

    /** A 40x30 PNG, white with a black 10x10 block at (12, 10): its left and right edges are what the backend takes for text. */
    private fun textPhoto(): Uri {
        val bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.WHITE)
        for (y in 10 until 20) for (x in 12 until 22) bitmap.setPixel(x, y, Color.BLACK)
        val file = File(context.cacheDir, "text.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return Uri.fromFile(file)
    }

    private fun assertEdgeErased(uri: Uri) {
        val result = BitmapFactory.decodeFile(uri.path)
        assertEquals(40 to 30, result.width to result.height)
        // The block's left edge is in the backend's text mask and is filled from its white and black neighbours.
        assertTrue(Color.green(result.getPixel(12, 15)) in 60..200)
        // Outside the mask the picture stays: the block's inside dark, the rest white.
        assertTrue(Color.green(result.getPixel(17, 15)) < 60)
        assertTrue(Color.green(result.getPixel(2, 2)) > 240)
        assertTrue(server.log.contains("POST /api/v1/text/detect 200"))
        assertTrue(server.log.contains("POST /api/v1/objects/erase 200"))
    }

    @Test
    fun removesTheTextTheBackendFindsAndSavesTheResult() {
        val api = backendApi(context)
        val store = ImageStore()
        val processor = RemoveTextProcessor(ObjectMaskProcessor(context, api, store), store, RemoveText(textPhoto()))
        assertEdgeErased(runBlocking { processor.A0() } as Uri)
    }

    @Test
    fun removesWiresThroughTheSameDetectionAndErase() {
        val api = backendApi(context)
        val store = ImageStore()
        val processor = ImageProcessor(ObjectMaskProcessor(context, api, store), store, RemoveWire(textPhoto()))
        assertEdgeErased(runBlocking { processor.A0() } as Uri)
    }

    @Test
    fun aRefusedDetectionThrows() {
        val api = backendApi(context)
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
