/*
 * Runs HairStyleProcessor with a named style and with an empty one against the local
 * BackendServer, checking the saved file's size and the requests in the server's log. A refused
 * transform must raise rather than return.
 */
package app.aitools

import android.app.Application
import android.graphics.BitmapFactory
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
import standin.backend.BackendServer
import java.io.File

@RunWith(RobolectricTestRunner::class)
class HairStyleProcessorTest {
    private val context: Application = RuntimeEnvironment.getApplication()
    private val server = BackendServer.start()

    @After
    fun stopServer() = BackendServer.stop()

    @Test
    fun transformsThePhotoOnTheBackendAndSavesTheResult() {
        val input = photo(context)
        // "sketch" is the style name; the transform keeps the 40x30 size of the input.
        val uri = runBlocking { HairStyleProcessor(ImageProcessor(), backendApi(context), HairAiInput(Uri.fromFile(input), "sketch")).A0() } as Uri

        val result = BitmapFactory.decodeFile(uri.path)
        assertEquals(40 to 30, result.width to result.height)
        // The result is a file URI, so its path is checked on disk as well as decoded.
        assertTrue(File(uri.path!!).exists())
        assertTrue(server.log.any { it == "POST /api/v1/hair/transform 200" })
    }

    @Test
    fun anEmptyStyleTakesTheFirstStyleTheBackendLists() {
        // An empty style makes the processor ask the backend for its style list, which the log
        // must show.
        runBlocking { HairStyleProcessor(ImageProcessor(), backendApi(context), HairAiInput(Uri.fromFile(photo(context)), "")).A0() }

        assertTrue(server.log.contains("GET /api/v1/hair/styles 200"))
    }

    @Test
    fun aRefusedRequestThrowsInsteadOfSavingNothing() {
        val api = backendApi(context)
        // Revoked after the API has its token, so the transform call is the one refused.
        server.revokeTokens()
        try {
            runBlocking { HairStyleProcessor(ImageProcessor(), api, HairAiInput(Uri.fromFile(photo(context)), "sketch")).A0() }
            fail("no exception")
        } catch (e: Exception) {
            assertTrue(server.log.contains("POST /api/v1/hair/transform 401"))
        }
    }
}
