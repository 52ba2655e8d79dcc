package app.aitools

import android.app.Application
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Looper
import app.network.auth.ConnectivityMonitor
import app.network.auth.RemoveRepository
import app.network.auth.RemoveService
import app.network.auth.SettingsStore
import app.network.converter.GsonConverterFactory
import app.remove.scan.ImageProcessor
import com.google.gson.Gson
import ixvelio.app.remove.R
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import standin.backend.BackendServer
import java.io.File
import java.util.concurrent.Callable
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class HairStyleProcessorTest {
    private val context: Application = RuntimeEnvironment.getApplication()
    private val server = BackendServer.start()

    @After
    fun stopServer() = BackendServer.stop()

    @Test
    fun transformsThePhotoOnTheBackendAndSavesTheResult() {
        val input = photo()
        val uri = runBlocking { HairStyleProcessor(ImageProcessor(), api(), HairAiInput(Uri.fromFile(input), "sketch")).A0() } as Uri

        val result = BitmapFactory.decodeFile(uri.path)
        assertEquals(40 to 30, result.width to result.height)
        assertTrue(File(uri.path!!).exists())
        assertTrue(server.log.any { it == "POST /api/v1/hair/transform 200" })
    }

    @Test
    fun anEmptyStyleTakesTheFirstStyleTheBackendLists() {
        runBlocking { HairStyleProcessor(ImageProcessor(), api(), HairAiInput(Uri.fromFile(photo()), "")).A0() }

        assertTrue(server.log.contains("GET /api/v1/hair/styles 200"))
    }

    @Test
    fun aRefusedRequestThrowsInsteadOfSavingNothing() {
        val api = api()
        server.revokeTokens()
        try {
            runBlocking { HairStyleProcessor(ImageProcessor(), api, HairAiInput(Uri.fromFile(photo()), "sketch")).A0() }
            fail("no exception")
        } catch (e: Exception) {
            assertTrue(server.log.contains("POST /api/v1/hair/transform 401"))
        }
    }

    /** A 40x30 JPEG, white with a red block. */
    private fun photo(): File {
        val bitmap = android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(android.graphics.Color.WHITE)
        for (y in 9 until 17) for (x in 12 until 22) bitmap.setPixel(x, y, android.graphics.Color.RED)
        return File(context.cacheDir, "photo.jpg").also { f ->
            f.outputStream().use { bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 95, it) }
        }
    }

    private fun api(): ConnectivityMonitor {
        val base = context.getString(R.string.base_endpoint)
        val tokens = Retrofit.Builder().baseUrl(base).addConverterFactory(GsonConverterFactory(Gson())).build()
        val repository = RemoveRepository(Any(), context, SettingsStore(context), tokens.create(RemoveService::class.java))
        val future = Executors.newSingleThreadExecutor().submit(Callable { repository.refreshAccessToken() })
        while (!future.isDone) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        val token = future.get()!!.token()
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer $token").build())
        }.build()
        return Retrofit.Builder().client(client).baseUrl(base)
            .addConverterFactory(GsonConverterFactory(Gson())).build().create(ConnectivityMonitor::class.java)
    }
}
