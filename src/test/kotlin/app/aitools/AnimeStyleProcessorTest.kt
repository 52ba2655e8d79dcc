/*
 * Runs AnimeStyleProcessor.A0 against BackendServer, using a real ImageProcessor and backendApi
 * for the test application. The first test checks that a named style posts straight to
 * /api/v1/anime and yields a 40 by 30 image that differs from the input. The second checks that an
 * empty style fetches the styles list first. The third checks that a 401 reaches the caller as an
 * exception.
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
class AnimeStyleProcessorTest {
    private val context: Application = RuntimeEnvironment.getApplication()
    private val server = BackendServer.start()

    @After
    fun stopServer() = BackendServer.stop()

    @Test
    fun appliesTheStyleOnTheBackendAndSavesTheResult() {
        val input = photo(context)
        val uri = runBlocking { AnimeStyleProcessor(ImageProcessor(), backendApi(context), AiArtInput(Uri.fromFile(input), "neon")).A0() }!!

        val result = BitmapFactory.decodeFile(uri.path)
        assertEquals(40 to 30, result.width to result.height)
        // Comparing the single pixel at (16, 12) with the input's pixel is enough to show that the
        // saved result was changed.
        assertNotEquals(BitmapFactory.decodeFile(input.path).getPixel(16, 12), result.getPixel(16, 12))
        assertTrue(server.log.contains("POST /api/v1/anime 200"))
        assertTrue(server.log.none { it.startsWith("GET /api/v1/anime/styles") })
    }

    @Test
    fun withoutAStyleTheEffectsAreFetchedFirst() {
        runBlocking { AnimeStyleProcessor(ImageProcessor(), backendApi(context), AiArtInput(Uri.fromFile(photo(context)), "")).A0() }

        assertEquals(listOf("GET /api/v1/anime/styles 200", "POST /api/v1/anime 200"),
            server.log.filter { it.contains("/anime") })
    }

    @Test
    fun aFailedCallIsRethrown() {
        val api = backendApi(context)
        // The api is built before the tokens are revoked, so its POST carries a token the server
        // no longer accepts and is answered with 401.
        server.revokeTokens()
        try {
            runBlocking { AnimeStyleProcessor(ImageProcessor(), api, AiArtInput(Uri.fromFile(photo(context)), "neon")).A0() }
            fail("no exception")
        } catch (e: Exception) {
            assertTrue(server.log.contains("POST /api/v1/anime 401"))
        }
    }
}
