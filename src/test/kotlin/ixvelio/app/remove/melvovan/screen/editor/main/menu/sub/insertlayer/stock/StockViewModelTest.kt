/*
 * Tests StockViewModel against BackendServer through a real repository and API client, with no
 * view attached. viewModel() starts the server before it builds the client, so every request
 * reaches it. Each test starts a load, polls the exposed flows or flags with waitFor, then checks
 * the ids and titles the backend sent. The three cases are a search, an empty search, and the
 * collection list followed by one collection's photos.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.stock

import app.aitools.waitFor
import android.os.Looper
import app.aitools.backendApi
import app.melvovan.UnsplashRepository
import app.remove.scan.ImageProcessor
import app.remove.scan.PremiumBillingManager
import app.remove.scan.RemoteConfigManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StockViewModelTest {

    private val context = RuntimeEnvironment.getApplication()

    private fun viewModel(): StockViewModel {
        standin.backend.BackendServer.start()
        val api = backendApi(context)
        // The same api instance goes to the repository, the billing manager and the view model.
        return StockViewModel(UnsplashRepository(context, api), ImageProcessor(), PremiumBillingManager(context, RemoteConfigManager, api), context, api)
    }

    @Test
    fun aSearchListsThePhotosTheStockServiceFinds() {
        val vm = viewModel()
        vm.search("red car")
        waitFor { vm.photos.value.isNotEmpty() }
        assertEquals("red car", vm.currentQuery)
        // The ids come in the backend's order for this query: the red photo first, then the car.
        assertEquals(listOf("photo-red", "photo-car"), vm.photos.value.map { it.id })
        assertEquals("by red", vm.photos.value.first().user?.name)
    }

    @Test
    fun aSearchThatFindsNothingEmptiesTheResults() {
        val vm = viewModel()
        vm.search("red car")
        waitFor { vm.photos.value.size == 2 }
        // A query with no word finds no photo; the empty page replaces the earlier results.
        val job = vm.loadSearchPhotos("2024")
        // loadSearchPhotos returns its Job, so the test waits for the job to complete instead of
        // for a flow change. This matters because the expected value is empty, and an empty list
        // can't show that the search has finished.
        waitFor { job.isCompleted }
        assertTrue(vm.photos.value.isEmpty())
    }

    @Test
    fun collectionsLoadOnceAndACollectionListsItsPhotos() {
        val vm = viewModel()
        vm.loadCollection()
        // The test waits on the loaded flag, not on the list contents.
        waitFor { vm.loaded }
        assertEquals("trending", vm.collections.value.first().id)
        assertEquals("Trending", vm.collections.value.first().title)
        // searchResult takes a collection id. The pets collection lists exactly one photo.
        vm.searchResult("pets")
        waitFor { vm.photos.value.isNotEmpty() }
        assertEquals(listOf("photo-pets"), vm.photos.value.map { it.id })
    }
}
