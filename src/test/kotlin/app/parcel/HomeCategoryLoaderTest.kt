package app.parcel

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.aitools.backendApi
import app.error.ConnectionLostState
import ixvelio.app.remove.melvovan.screen.home.list.TemplateListViewModel
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities
import standin.backend.BackendServer

@RunWith(RobolectricTestRunner::class)
class HomeCategoryLoaderTest {

    private val context = RuntimeEnvironment.getApplication()

    @After
    fun stopServer() = BackendServer.stop()

    private fun network(internet: Boolean) {
        val manager = context.getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        if (internet) shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
    }

    @Test
    fun pagesAppendOnlyUnseenCategoriesAndAFailedPageIsAskedAgain() {
        BackendServer.start()
        network(internet = true)
        val expected = (0..1).flatMap { page ->
            runBlocking { backendApi(context).getHomeCategories(null, page) }.body()!!.getAsJsonArray("data").map { it.asJsonObject.get("id").asString }
        }
        val model = GlobalContext.get().get<TemplateListViewModel>()

        runBlocking { loadHomeCategories(model) }
        assertEquals("1", model.nextPage)
        val firstPage = model.categoriesState.value.map { it.id }
        // Without the backend the page fails: its error goes out and the same page is asked next.
        BackendServer.stop()
        runBlocking {
            val error = async { model.eventFlow.first() }
            loadHomeCategories(model)
            error.await()
        }
        assertEquals("1", model.nextPage)
        assertEquals(firstPage, model.categoriesState.value.map { it.id })

        BackendServer.start()
        runBlocking { loadHomeCategories(model) }
        assertEquals(expected, model.categoriesState.value.map { it.id })
        // After the last page the first comes again, and its categories are not added twice.
        runBlocking { loadHomeCategories(model) }
        assertEquals(expected, model.categoriesState.value.map { it.id })
    }

    @Test
    fun offlineTheLoaderSendsConnectionLostAndLoadsNothing() {
        network(internet = false)
        val model = GlobalContext.get().get<TemplateListViewModel>()
        val event = runBlocking {
            val first = async { model.eventFlow.first() }
            loadHomeCategories(model)
            ShadowLooper.idleMainLooper()
            first.await()
        }
        assertTrue(event is ConnectionLostState)
        assertTrue(model.categoriesState.value.isEmpty())
    }
}
