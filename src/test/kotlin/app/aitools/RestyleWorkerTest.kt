/*
 * Checks RestyleWorker with the "comic" style against the local BackendServer: the saved image
 * keeps the 40x30 size but changes inside the red block, and a refused restyle request raises an
 * exception instead of returning.
 */
package app.aitools

import android.app.Application
import android.graphics.BitmapFactory
import android.net.Uri
import app.remove.scan.ImageProcessor
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.backend.BackendServer

@RunWith(RobolectricTestRunner::class)
class RestyleWorkerTest {
    private val context: Application = RuntimeEnvironment.getApplication()
    private val server = BackendServer.start()

    @After
    fun stopServer() = BackendServer.stop()

    @Test
    fun restylesThePhotoOnTheBackendAndSavesTheStyledImage() {
        val input = photo(context)
        val uri = runBlocking { RestyleWorker(ImageProcessor(), backendApi(context), Restyle(Uri.fromFile(input), "comic")).A0() }!!

        val result = BitmapFactory.decodeFile(uri.path)
        val original = BitmapFactory.decodeFile(input.path)
        assertEquals(40 to 30, result.width to result.height)
        // Pixel (16, 12) is inside the photo's red block; a difference there shows the styled
        // image, not the input, was saved.
        assertNotEquals(original.getPixel(16, 12), result.getPixel(16, 12))
        assertTrue(server.log.contains("POST /api/v1/restyle 200"))
    }

    @Test
    fun aFailedCallIsRethrown() {
        val api = backendApi(context)
        // The API already holds its token, so revoking here makes the restyle call itself answer
        // 401.
        server.revokeTokens()
        try {
            runBlocking { RestyleWorker(ImageProcessor(), api, Restyle(Uri.fromFile(photo(context)), "comic")).A0() }
            fail("no exception")
        } catch (e: Exception) {
            assertTrue(server.log.contains("POST /api/v1/restyle 401"))
        }
    }
}
