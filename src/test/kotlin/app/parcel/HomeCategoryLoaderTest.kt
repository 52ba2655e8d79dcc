package app.parcel

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.aitools.backendApi
import app.error.ConnectionLostState
import ixvelio.app.remove.melvovan.screen.home.list.TemplateListViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import java.util.concurrent.TimeUnit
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

    /** Runs the loader on the view model's scope, moving the main looper's clock until it ends. */
    private fun load(model: TemplateListViewModel) {
        val job = model.viewModelScope.launch { loadHomeCategories(model) }
        val end = System.currentTimeMillis() + 20_000
        while (!job.isCompleted && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
        assertTrue(job.isCompleted)
    }

    private fun events(model: TemplateListViewModel): List<Any?> =
        mutableListOf<Any?>().also { events -> model.viewModelScope.launch { model.eventFlow.collect { events += it } } }

    @Test
    fun pagesAppendOnlyUnseenCategoriesAndAFailedPageIsAskedAgain() {
        BackendServer.start()
        network(internet = true)
        val expected = (0..1).flatMap { page ->
            runBlocking { backendApi(context).getHomeCategories(null, page) }.body()!!.getAsJsonArray("data").map { it.asJsonObject.get("id").asString }
        }
        val model = GlobalContext.get().get<TemplateListViewModel>()
        val events = events(model)

        load(model)
        assertEquals("1", model.nextPage)
        val firstPage = model.categoriesState.value.map { it.id }
        // Without the backend the page fails: its error goes out and the same page is asked next.
        BackendServer.stop()
        load(model)
        assertEquals(1, events.size)
        assertEquals("1", model.nextPage)
        assertEquals(firstPage, model.categoriesState.value.map { it.id })

        BackendServer.start()
        load(model)
        assertEquals(expected, model.categoriesState.value.map { it.id })
        // After the last page the first comes again, and its categories are not added twice.
        load(model)
        assertEquals(expected, model.categoriesState.value.map { it.id })
    }

    @Test
    fun offlineTheLoaderSendsConnectionLostAndLoadsNothing() {
        network(internet = false)
        val model = GlobalContext.get().get<TemplateListViewModel>()
        val events = events(model)
        load(model)
        ShadowLooper.idleMainLooper()
        assertTrue(events.single() is ConnectionLostState)
        assertTrue(model.categoriesState.value.isEmpty())
    }
}
