/*
 * Runs RestorationWorker on the 40x30 test photo against the local BackendServer and checks that
 * the saved image keeps the photo's size, differs from it inside the red block, and that the
 * restoration request succeeded.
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
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.backend.BackendServer

@RunWith(RobolectricTestRunner::class)
class RestorationWorkerTest {
    private val context: Application = RuntimeEnvironment.getApplication()
    private val server = BackendServer.start()

    @After
    fun stopServer() = BackendServer.stop()

    @Test
    fun restoresThePhotoOnTheBackendAndSavesTheResult() {
        val input = photo(context)
        val uri = runBlocking { RestorationWorker(ImageProcessor(), backendApi(context), Restoration(Uri.fromFile(input))).A0() }!!

        val result = BitmapFactory.decodeFile(uri.path)
        assertEquals(40 to 30, result.width to result.height)
        // Pixel (16, 12) lies in the red block (x 12 to 21, y 9 to 16), where a change shows the
        // backend's output was saved rather than the input.
        assertNotEquals(BitmapFactory.decodeFile(input.path).getPixel(16, 12), result.getPixel(16, 12))
        assertTrue(server.log.contains("POST /api/v1/restoration 200"))
    }
}
