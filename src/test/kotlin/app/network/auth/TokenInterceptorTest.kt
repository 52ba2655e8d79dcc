/*
 * Checks that an API client gets an access token on its first call and, after the backend revokes
 * tokens, recovers from the resulting 401 by refreshing and retrying. The test builds two Retrofit
 * clients on the same base URL. One is a plain client for RemoveService, which feeds
 * RemoveRepository. The other is an OkHttp client that carries TokenInterceptor and
 * TokenAuthenticator, both sharing that repository. Calls run on a worker thread while the test
 * thread keeps pumping Robolectric's main looper, so any main-thread work they wait on can
 * proceed.
 */
package app.network.auth

import android.app.Application
import android.os.Looper
import app.network.converter.GsonConverterFactory
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.gson.Gson
import ixvelio.app.remove.R
import ixvelio.app.remove.network.model.CustomResult
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import standin.backend.BackendServer
import java.util.concurrent.Callable
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class TokenInterceptorTest {
    private val context: Application = RuntimeEnvironment.getApplication()
    /**
     * JUnit makes a new instance for each test method, so every test starts its own BackendServer,
     * and stopServer stops it afterwards.
     */
    private val server = BackendServer.start()

    @After
    fun stopServer() = BackendServer.stop()

    /**
     * Submits block to a fresh single-thread executor and idles the main looper every 5 ms until
     * it finishes; a block waiting on main-thread work would otherwise never complete. An
     * exception from the block is rethrown by future.get() wrapped in ExecutionException.
     */
    private fun <T> offMain(block: () -> T): T {
        val future = Executors.newSingleThreadExecutor().submit(Callable(block))
        while (!future.isDone) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        return future.get()
    }

    private fun api(): ConnectivityMonitor {
        // FirebaseApp.initializeApp throws for a name that is already registered, so the named app
        // is created only on the first call in the process.
        if (FirebaseApp.getApps(context).none { it.name == "sign_in_firebase" }) {
            FirebaseApp.initializeApp(context, FirebaseOptions.fromResource(context)!!, "sign_in_firebase")
        }
        val base = context.getString(R.string.base_endpoint)
        val tokenApi = Retrofit.Builder().baseUrl(base).addConverterFactory(GsonConverterFactory(Gson())).build()
            .create(RemoveService::class.java)
        // The token-fetching RemoveService is built without the interceptor or authenticator; only
        // the ConnectivityMonitor client below gets them.
        val repository = RemoveRepository(Any(), context, SettingsStore(context), tokenApi)
        val client = OkHttpClient.Builder()
            .addInterceptor(TokenInterceptor(repository, context))
            .authenticator(TokenAuthenticator(repository))
            .build()
        return Retrofit.Builder().client(client).baseUrl(base).addConverterFactory(GsonConverterFactory(Gson())).build()
            .create(ConnectivityMonitor::class.java)
    }

    @Test
    fun interceptorFetchesATokenAndAuthenticatorRefreshesARevokedOne() {
        val api = api()
        // Clearing the log means the last three matching entries can only come from the two calls
        // below.
        server.log.clear()
        val first = offMain { runBlocking { safeApiCall { api.fetchIpInfo() } } }
        assertTrue(first is CustomResult.Success)
        // Makes the server reject the token the first call obtained, so the next request must go
        // through the authenticator.
        server.revokeTokens()
        val second = offMain { runBlocking { safeApiCall { api.fetchIpInfo() } } }
        assertTrue(second is CustomResult.Success)
        // The first call fetched the access and integrity tokens; the 401 made the authenticator
        // fetch a new access token and retry.
        assertEquals(listOf("200", "401", "200"), server.log.filter { it.startsWith("GET /api/v1/ip") }.takeLast(3).map { it.takeLast(3) })
    }
}
