/*
 * Tests HomeListViewModel's category load against BackendServer, using either an authorised or an
 * unauthorised API client. backendApi builds that client by hand. When signed, it first posts to
 * the server's token endpoint, then adds a bearer header to every later request. A signed run must
 * produce a full first page, and an unsigned run must leave the list empty with isEmpty set.
 */
package ixvelio.app.remove.melvovan.screen.home.list

import app.aitools.waitFor
import android.os.Looper
import app.melvovan.MelvoVanRemoteSource
import app.network.auth.ConnectivityMonitor
import app.remove.scan.ImageProcessor
import app.remove.scan.PremiumBillingManager
import app.remove.scan.RemoteConfigManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomeListViewModelTest {

    private val context = RuntimeEnvironment.getApplication()

    private fun viewModel(api: ConnectivityMonitor) =
        HomeListViewModel(MelvoVanRemoteSource(api), ImageProcessor(), PremiumBillingManager(context, RemoteConfigManager, api), context, api)

    /** The app's API on the backend stand-in; with a token it issued when [signed]. */
    private fun backendApi(signed: Boolean): ConnectivityMonitor {
        // base_endpoint is both the Retrofit base URL and the prefix joined by string
        // concatenation, so it must end with a slash for the token path to resolve.
        val base = context.getString(ixvelio.app.remove.R.string.base_endpoint)
        var client = okhttp3.OkHttpClient()
        if (signed) {
            // The token call runs synchronously with an empty body. A missing body or token key
            // throws, which fails the test.
            val tokenJson = client.newCall(
                okhttp3.Request.Builder().url(base + "api/v1/auth/token").post(okhttp3.RequestBody.create(null, ByteArray(0))).build()
            ).execute().body!!.string()
            val token = com.google.gson.JsonParser.parseString(tokenJson).asJsonObject["token"].asString
            // The interceptor rebuilds each request with the Authorization header, so every call
            // through this client carries the token.
            client = client.newBuilder().addInterceptor { chain ->
                chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer $token").build())
            }.build()
        }
        // The Gson converter turns responses into the types declared on ConnectivityMonitor.
        return retrofit2.Retrofit.Builder().baseUrl(base).client(client)
            .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create()).build()
            .create(ConnectivityMonitor::class.java)
    }

    @Test
    fun categoriesLoadFromTheBackend() {
        standin.backend.BackendServer.start()
        val vm = viewModel(backendApi(true))
        val job = vm.loadCategories()
        // loadCategories returns its Job, so the test waits for it to complete instead of polling
        // the flow.
        waitFor { job.isCompleted }
        val categories = vm.categories.value
        // A signed load fills the list with ten categories, and the first one carries the Trending
        // title.
        assertEquals(10, categories.size)
        assertEquals("cat0", categories.first().id)
        assertEquals("Trending", categories.first().titleName)
        assertEquals("1", vm.nextPage)
        assertFalse(vm.isEmpty.value)
    }

    @Test
    fun aRefusedCallLeavesTheListEmpty() {
        standin.backend.BackendServer.start()
        val vm = viewModel(backendApi(false))
        // The unsigned client has no token, so the call is refused. The returned job is ignored
        // because the test waits on isEmpty instead.
        vm.loadCategories()
        // The error is then handed to the screen's error collector, which this test does not run.
        waitFor { vm.isEmpty.value }
        assertTrue(vm.categories.value.isEmpty())
        assertTrue(vm.isEmpty.value)
    }
}
