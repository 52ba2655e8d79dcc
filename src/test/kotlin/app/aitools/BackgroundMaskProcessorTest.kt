/*
 * Runs BackgroundMaskProcessor on the 40x30 test photo against the local BackendServer, whose log
 * records each request as method, path and status. The success case expects the sky mask POST and
 * a GET of the preset image, and a refused mask request must end in an exception rather than a
 * result.
 */
package app.aitools

import android.app.Application
import android.graphics.BitmapFactory
import android.net.Uri
import app.remove.scan.ImageProcessor
import ixvelio.app.remove.R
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
class BackgroundMaskProcessorTest {
    private val context: Application = RuntimeEnvironment.getApplication()
    /**
     * JUnit builds a new test instance for each test, so each test starts its own server here and
     * stopServer ends it afterwards.
     */
    private val server = BackendServer.start()
    private val preset get() = context.getString(R.string.asset_endpoint) + "sky_thumb.png"

    @After
    fun stopServer() = BackendServer.stop()

    @Test
    fun getsTheSkyMaskAppliesThePresetAndSaves() {
        val input = photo(context)
        val uri = runBlocking { BackgroundMaskProcessor(ImageProcessor(), backendApi(context), ImageInput(Uri.fromFile(input), preset)).A0() }!!

        val result = BitmapFactory.decodeFile(uri.path)
        assertEquals(40 to 30, result.width to result.height)
        // Pixel (2, 2) lies in the white area outside the red block, so a change there shows the
        // preset was applied to the background.
        assertNotEquals(BitmapFactory.decodeFile(input.path).getPixel(2, 2), result.getPixel(2, 2))
        assertTrue(server.log.contains("POST /api/v1/sky/mask 200"))
        assertTrue(server.log.contains("GET /assets/sky_thumb.png 200"))
    }

    @Test
    fun aFailedMaskRequestIsRethrown() {
        val api = backendApi(context)
        // The token was fetched when the API was built above, so the mask request is the call that
        // meets the revoked token.
        server.revokeTokens()
        try {
            runBlocking { BackgroundMaskProcessor(ImageProcessor(), api, ImageInput(Uri.fromFile(photo(context)), preset)).A0() }
            fail("no exception")
        } catch (e: Exception) {
            assertTrue(server.log.contains("POST /api/v1/sky/mask 401"))
        }
    }
}
