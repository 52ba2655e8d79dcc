/*
 * Checks GaltaVikProcessor against the local BackendServer: the face the backend reports in the
 * test photo comes out lighter, the rest keeps its colour, and a refused request ends in an
 * exception. Native graphics mode is set so the pixel reads reflect real drawing.
 */
package app.aitools

import android.app.Application
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import app.remove.scan.ImageProcessor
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

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class GaltaVikProcessorTest {
    private val context: Application = RuntimeEnvironment.getApplication()
    private val server = BackendServer.start()

    @After
    fun stopServer() = BackendServer.stop()

    @Test
    fun whitensTheFacesTheBackendFindsAndSavesTheResult() {
        val input = photo(context)
        // The cast to Uri makes a null or other result fail the test with an exception.
        val uri = runBlocking { GaltaVikProcessor(context, backendApi(context), ImageProcessor(), GaltaVikInput(Uri.fromFile(input))).A0() } as Uri

        val result = BitmapFactory.decodeFile(uri.path)
        assertEquals(40 to 30, result.width to result.height)
        // The red block is the face the backend masks: whitened towards white; the rest stays white.
        assertTrue(Color.green(BitmapFactory.decodeFile(input.path).getPixel(16, 12)) < 40)
        // A red pixel has green near 0, so green above 90 can only come from lightening.
        assertTrue(Color.green(result.getPixel(16, 12)) > 90)
        // Pixel (2, 2) lies in the white margin; both channels above 240 show the whitening stayed
        // inside the mask.
        assertTrue(Color.red(result.getPixel(2, 2)) > 240 && Color.green(result.getPixel(2, 2)) > 240)
        assertTrue(server.log.contains("POST /api/v1/faces/whiten 200"))
    }

    @Test
    fun aRefusedRequestThrows() {
        val api = backendApi(context)
        // Revoked after the API fetched its token, so the whiten request is the one refused.
        server.revokeTokens()
        try {
            runBlocking { GaltaVikProcessor(context, api, ImageProcessor(), GaltaVikInput(Uri.fromFile(photo(context)))).A0() }
            fail("no exception")
        } catch (e: Exception) {
            assertTrue(server.log.contains("POST /api/v1/faces/whiten 401"))
        }
    }
}
