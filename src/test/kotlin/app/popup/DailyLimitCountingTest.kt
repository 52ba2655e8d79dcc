/*
 * Drives IncrementSaveCounter and RemoveViewModel.h against the SaveCounter stored in AppBridge.
 * It covers per-service counting for free users, no counting for premium users, and a watched ad
 * clearing one tool's count through CounterUpdateJob. Each use writes to the store and then
 * reloads the view model's in-memory counter from it, so the view model always reads the stored
 * value. setUp stores a counter dated now with zero counts, and tearDown resets the plan flag.
 */
package app.popup

import app.coroutines.AppBridge
import app.network.auth.ConnectivityMonitor
import app.remove.scan.ImageProcessor
import app.remove.scan.PremiumBillingManager
import app.remove.scan.RemoteConfigManager
import app.remove.ui2.IncrementSaveCounter
import app.remove.ui2.RemoveViewModel
import ixvelio.app.remove.data.SaveCounter
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class DailyLimitCountingTest {

    @Before
    fun setUp() {
        // The shipped daily-limit config: three editor uses and one enhanced video a day.
        AppBridge.applyPlanFlag(false)
        // The day is the current time, so the counter counts as today's and starts at zero for
        // both services.
        AppBridge.storeSaveCounter(SaveCounter(System.currentTimeMillis(), 0, 0))
    }

    @After
    fun tearDown() {
        AppBridge.applyPlanFlag(false)
    }

    /**
     * Every ConnectivityMonitor call throws, so these tests pass only if counting never touches
     * the network.
     */
    private val api = Proxy.newProxyInstance(
        ConnectivityMonitor::class.java.classLoader,
        arrayOf(ConnectivityMonitor::class.java)
    ) { _, _, _ -> throw UnsupportedOperationException() } as ConnectivityMonitor

    private fun viewModel(): RemoveViewModel {
        val context = RuntimeEnvironment.getApplication()
        return RemoveViewModel(ImageProcessor(), PremiumBillingManager(context, RemoteConfigManager, api), context, api).also {
            // The view model reads the counter from AppBridge rather than starting empty.
            it.saveCounter = AppBridge.readSaveCounter()
        }
    }

    /**
     * IncrementSaveCounter writes to AppBridge; reloading keeps viewModel.saveCounter in step, so
     * the next h check sees the new count.
     */
    private fun use(viewModel: RemoveViewModel, service: String) = runBlocking {
        IncrementSaveCounter(viewModel, service).invoke(this)
        viewModel.saveCounter = AppBridge.readSaveCounter()
    }

    @Test
    fun aFreeUserIsLimitedAfterTheConfiguredUsesOfThatServiceOnly() {
        val viewModel = viewModel()
        // h is false before each of the three uses; after the third, the stored count is 3 and h
        // turns true.
        repeat(3) {
            assertFalse(RemoveViewModel.h(viewModel, "editor_preview"))
            use(viewModel, "editor_preview")
        }
        assertEquals(3, AppBridge.readSaveCounter().getCounter("editor_preview"))
        assertTrue(RemoveViewModel.h(viewModel, "editor_preview"))
        // editor_preview uses leave enhance_video's result unchanged.
        assertFalse(RemoveViewModel.h(viewModel, "enhance_video"))

        // One enhance_video use is enough to make h true for it.
        use(viewModel, "enhance_video")
        assertTrue(RemoveViewModel.h(viewModel, "enhance_video"))
    }

    @Test
    fun aPremiumUserIsNeitherCountedNorLimited() {
        val viewModel = viewModel()
        repeat(3) { use(viewModel, "editor_preview") }
        // Switched after three counted free uses, so the count is 3 before premium starts.
        AppBridge.applyPlanFlag(true)

        assertFalse(RemoveViewModel.h(viewModel, "editor_preview"))
        use(viewModel, "editor_preview")
        // Still 3: the premium use was not recorded.
        assertEquals(3, AppBridge.readSaveCounter().getCounter("editor_preview"))
    }

    @Test
    fun aWatchedAdClearsOnlyThatToolsCount() {
        val viewModel = viewModel()
        repeat(3) { use(viewModel, "editor_preview") }
        use(viewModel, "enhance_video")
        // The presenter shares the view model's billing manager and its loaded counter, so the job
        // works on the same state.
        val presenter = ViewPresenter(ImageProcessor(), viewModel.getBillingManager(), RuntimeEnvironment.getApplication(), api)
        presenter.saveCounter = viewModel.saveCounter
        runBlocking { CounterUpdateJob(presenter, "enhance_video").run() }

        // The day and the editor_preview count of 3 are kept; only enhance_video goes from 1 to 0.
        assertEquals(SaveCounter(viewModel.saveCounter!!.day, editorPreview = 3, enhanceVideo = 0), AppBridge.readSaveCounter())
    }
}
