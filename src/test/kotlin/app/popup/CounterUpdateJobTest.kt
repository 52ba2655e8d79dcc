/*
 * Covers how CounterUpdateJob writes a presenter's save counter to AppBridge after a watched ad.
 * For an unpaid user only the named tool's count drops to zero. With no counter loaded, or for a
 * paid user, the stored value stays as it was.
 */
package app.popup

import app.coroutines.AppBridge
import app.network.auth.ConnectivityMonitor
import app.remove.scan.ImageProcessor
import app.remove.scan.PremiumBillingManager
import app.remove.scan.RemoteConfigManager
import ixvelio.app.remove.data.SaveCounter
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class CounterUpdateJobTest {

    /**
     * The ConnectivityMonitor is a dynamic proxy that throws on every method, so any network call
     * made by this path fails the test instead of reaching a server.
     */
    private fun presenter(): ViewPresenter {
        val context = RuntimeEnvironment.getApplication()
        val api = Proxy.newProxyInstance(
            ConnectivityMonitor::class.java.classLoader,
            arrayOf(ConnectivityMonitor::class.java)
        ) { _, _, _ -> throw UnsupportedOperationException() } as ConnectivityMonitor
        return ViewPresenter(ImageProcessor(), PremiumBillingManager(context, RemoteConfigManager, api), context, api)
    }

    @Test
    fun aWatchedAdClearsOnlyTheCounterOfItsToolForAnUnpaidUser() = runBlocking {
        AppBridge.applyPlanFlag(false)
        val presenter = presenter()
        // Starts from counts of 3 and 2; only enhanceVideo should change.
        presenter.saveCounter = SaveCounter(7L, editorPreview = 3, enhanceVideo = 2)

        CounterUpdateLauncher(presenter, "enhance_video").run()

        assertEquals(SaveCounter(7L, editorPreview = 3, enhanceVideo = 0), AppBridge.readSaveCounter())
    }

    @Test
    fun withoutALoadedCounterNothingIsStored() = runBlocking {
        AppBridge.applyPlanFlag(false)
        AppBridge.storeSaveCounter(SaveCounter(1L, editorPreview = 5, enhanceVideo = 5))
        val presenter = presenter()
        // A null counter is the no-counter case; the value stored just before must survive
        // untouched.
        presenter.saveCounter = null

        CounterUpdateJob(presenter, "enhance_video").run()

        assertEquals(SaveCounter(1L, editorPreview = 5, enhanceVideo = 5), AppBridge.readSaveCounter())
    }

    @Test
    fun aPaidUserKeepsTheStoredCounter() = runBlocking {
        AppBridge.applyPlanFlag(true)
        AppBridge.storeSaveCounter(SaveCounter(1L, editorPreview = 5, enhanceVideo = 5))
        val presenter = presenter()
        presenter.saveCounter = SaveCounter(1L, editorPreview = 5, enhanceVideo = 5)

        CounterUpdateJob(presenter, "enhance_video").run()

        assertEquals(SaveCounter(1L, editorPreview = 5, enhanceVideo = 5), AppBridge.readSaveCounter())
        // Restores the unpaid flag; it only runs if the assertion above passed.
        AppBridge.applyPlanFlag(false)
    }
}
