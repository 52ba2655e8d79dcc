/*
 * Checks EnhanceImageTask's upscale path against the local BackendServer: the size of the saved
 * image, and which zoom endpoint, standard or premium, the request log shows. The enhance helper
 * builds the task with a Coil ImageLoader, an API carrying a fetched token and an ImageProcessor,
 * and fails with a NullPointerException when the call returns null. A revoked token must make the
 * task throw.
 */
package app.aitools

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import app.coroutines.AppBridge
import app.remove.scan.ImageProcessor
import coil.ImageLoader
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
class EnhanceImageTaskTest {
    private val context: Application = RuntimeEnvironment.getApplication()
    private val server = BackendServer.start()

    @After
    fun stopServer() = BackendServer.stop()

    private fun enhance(input: File) = runBlocking {
        EnhanceImageTask(context, ImageLoader(context), backendApi(context), ImageProcessor(), EnhanceImageInput(Uri.fromFile(input))).A0()
    }!!

    @Test
    fun aSmallPhotoComesBackZoomedTwiceByTheBackendThenDoubledAndSaved() {
        val uri = enhance(photo(context))

        val result = BitmapFactory.decodeFile(uri.path)
        // 40x30 zoomed twice by the backend gives 80x60, and doubling that gives the expected
        // 160x120.
        assertEquals(160 to 120, result.width to result.height)
        assertTrue(server.log.contains("POST /api/v1/zoom/standard 200"))
    }

    @Test
    fun aPhotoOverTheUpscaleLimitKeepsTheBackendSize() {
        // A solid blue 1100x50 photo: the backend's 2x gives 2200x100, and the expected size shows
        // no further doubling at that width.
        val big = Bitmap.createBitmap(1100, 50, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
        val input = File(context.cacheDir, "big.jpg").also { f -> f.outputStream().use { big.compress(Bitmap.CompressFormat.JPEG, 90, it) } }

        val result = BitmapFactory.decodeFile(enhance(input).path)
        assertEquals(2200 to 100, result.width to result.height)
    }

    @Test
    fun premiumUsersGoToThePremiumEndpoint() {
        // Set before the task runs, so the request is made as a premium user.
        AppBridge.applyPlanFlag(true)
        enhance(photo(context))

        assertTrue(server.log.contains("POST /api/v1/zoom/premium 200"))
        assertTrue(server.log.none { it.startsWith("POST /api/v1/zoom/standard") })
    }

    @Test
    fun aFailedCallIsRethrown() {
        val api = backendApi(context)
        // The token is fetched first, so only the zoom call meets the revoked token and gets 401.
        server.revokeTokens()
        try {
            runBlocking { EnhanceImageTask(context, ImageLoader(context), api, ImageProcessor(), EnhanceImageInput(Uri.fromFile(photo(context)))).A0() }
            fail("no exception")
        } catch (e: Exception) {
            assertTrue(server.log.contains("POST /api/v1/zoom/standard 401"))
        }
    }
}
