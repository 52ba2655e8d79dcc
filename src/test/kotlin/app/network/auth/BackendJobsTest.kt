package app.network.auth

import android.app.Application
import android.os.Looper
import app.network.converter.GsonConverterFactory
import com.google.gson.Gson
import ixvelio.app.remove.R
import ixvelio.app.remove.network.model.CustomResult
import ixvelio.app.remove.network.model.EraseObjectResponse
import ixvelio.app.remove.network.model.OutputImageResponse
import ixvelio.app.remove.network.model.ScanObjectModel
import ixvelio.app.remove.network.model.ScanObjectResponse
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.asRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import standin.backend.BackendServer
import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.io.File
import java.util.Base64
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class BackendJobsTest {
    private val context: Application = RuntimeEnvironment.getApplication()
    private val server = BackendServer.start()

    @After
    fun stopServer() = BackendServer.stop()

    /**
     * With a token, every request carries "Authorization: Bearer <token>". Without one, no
     * interceptor is added.
     */
    private fun retrofit(baseUrl: String, token: String? = null): Retrofit {
        val client = OkHttpClient.Builder().apply {
            if (token != null) addInterceptor { chain ->
                chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer $token").build())
            }
        }.build()
        return Retrofit.Builder().client(client).baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory(Gson())).build()
    }

    /**
     * The repository's service uses a Retrofit client with no token. The base URL defaults to the
     * app's base_endpoint string.
     */
    private fun repository(baseUrl: String = context.getString(R.string.base_endpoint)) =
        RemoveRepository(Any(), context, SettingsStore(context), retrofit(baseUrl).create(RemoveService::class.java))

    /** Runs [block] off the main thread, as OkHttp does, while the main looper delivers Task results. */
    private fun <T> offMain(block: () -> T): T {
        // Polls every 5 ms, idling the main looper on each pass, so work the call posts to the
        // main thread can run and the future can finish. get() then returns the value, or rethrows
        // the block's exception wrapped in ExecutionException.
        val future = Executors.newSingleThreadExecutor().submit(Callable(block))
        while (!future.isDone) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        return future.get()
    }

    /** A white 40x30 picture with a red 10x8 block at (12, 9); with [mask], the block alone in white. */
    private fun picture(name: String, mask: Boolean = false): File {
        val img = BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB)
        for (y in 0 until 30) for (x in 0 until 40) {
            // x in 12 until 22 and y in 9 until 17 cover a 10x8 block from (12, 9) to (21, 16)
            // inclusive.
            val inBlock = x in 12 until 22 && y in 9 until 17
            // Without a mask, the block is red on white. With a mask, the block is white on black.
            img.setRGB(x, y, if (mask) (if (inBlock) 0xFFFFFF else 0) else (if (inBlock) 0xFF0000 else 0xFFFFFF))
        }
        return File(context.cacheDir, name).also { ImageIO.write(img, "png", it) }
    }

    private fun part(name: String, file: File) =
        MultipartBody.Part.createFormData(name, file.name, file.asRequestBody("image/png".toMediaType()))

    /**
     * Decodes the base64 text to bytes and reads them as a BufferedImage. The result is null if
     * the bytes are not a readable image.
     */
    private fun decode(base64: String?) = ImageIO.read(ByteArrayInputStream(Base64.getDecoder().decode(base64)))

    @Test
    fun tokenUploadScanAndEraseAreComputedFromTheInput() {
        val token = offMain { repository().refreshAccessToken() }
        assertNotNull(token)
        assertTrue(token!!.expiresAt() > System.currentTimeMillis())
        val api = retrofit(context.getString(R.string.base_endpoint), token.token()).create(ConnectivityMonitor::class.java)
        val input = picture("input.png")

        val upload = runBlocking {
            // zoom_factor 2 is sent as a form field, and the 40x30 input comes back as 80x60.
            safeApiCall { api.uploadImage(part("input_image", input), MultipartBody.Part.createFormData("zoom_factor", "2")) }
        } as CustomResult.Success
        val uploaded = decode((upload.data as OutputImageResponse).image)
        assertEquals(80 to 60, uploaded.width to uploaded.height)

        val model = ScanObjectModel().apply { setSessionId("session-1"); setOriginalPreviewImage(input) }
        val scan = runBlocking { safeApiCall { api.scanObjects("en", model.sessionId, model.originalPreviewImage) } }
        val objects = ((scan as CustomResult.Success).data as ScanObjectResponse)
        assertEquals("session-1", objects.sessionId)
        // The box reads left, top, right, bottom = 12, 9, 22, 17. These are the red block's edges,
        // with right and bottom exclusive.
        assertEquals(listOf(12f, 9f, 22f, 17f), objects.objects.single().box)

        val erase = runBlocking {
            // The mask marks the block in white, and the third argument is left null.
            safeApiCall { api.eraseObjects(part("input_image", input), part("mask", picture("mask.png", mask = true)), null) }
        } as CustomResult.Success
        val erased = decode((erase.data as EraseObjectResponse).editedImage?.image)
        // (16, 12) lies inside the red block. After the erase it reads white like the background
        // around it, and "and 0xFFFFFF" drops getRGB's alpha byte from the compare.
        assertEquals(0xFFFFFF, erased.getRGB(16, 12) and 0xFFFFFF)
    }

    @Test
    fun refreshGetsANewTokenAndRecordsTheTime() {
        val repository = repository()
        // A fresh repository has no refresh time recorded yet.
        assertNull(repository.getTokenCache().lastRefreshMillis())
        val first = offMain { repository.refreshAccessToken() }!!
        val second = offMain { repository.refreshAccessToken() }!!
        // Two refreshes in a row return different token strings, and the refresh time is then set.
        assertNotEquals(first.token(), second.token())
        assertNotNull(repository.getTokenCache().lastRefreshMillis())
    }

    @Test
    fun tokenFetchFailureGivesNullAndNoRefreshTime() {
        val repository = repository("http://127.0.0.1:1/")
        assertNull(offMain { repository.refreshAccessToken() })
        // A failed fetch leaves lastRefreshMillis null.
        assertNull(repository.getTokenCache().lastRefreshMillis())
    }

    @Test
    fun revokedTokenIsAnHttpErrorWithItsBody() {
        val token = offMain { repository().refreshAccessToken() }!!
        // The token is revoked after it was issued, so a request made with it now gets a 401.
        server.revokeTokens()
        val api = retrofit(context.getString(R.string.base_endpoint), token.token()).create(ConnectivityMonitor::class.java)
        val result = runBlocking { safeApiCall { api.fetchIpInfo() } } as CustomResult.Error
        assertEquals(401, result.errorCode)
        // safeApiCall keeps the HTTP status 401 as errorCode and also parses the body, whose own
        // errorCode is 401.
        assertEquals(401, result.getErrorMessage()?.errorCode)
        val retried = runBlocking { retryingApiCall({ api.fetchIpInfo() }) } as CustomResult.Error
        // Through retryingApiCall, the same failure reports code 1400 and keeps the HTTP 401 in
        // statusCode.
        assertEquals(1400 to 401, retried.errorCode to retried.statusCode)
    }

    @Test
    fun refusedConnectionIsCode1500() {
        val api = retrofit("http://127.0.0.1:1/", "t").create(ConnectivityMonitor::class.java)
        val result = runBlocking { retryingApiCall({ api.fetchIpInfo() }) } as CustomResult.Error
        // A refused connection has no HTTP status, and retryingApiCall reports it as code 1500.
        assertEquals(1500, result.errorCode)
    }
}
