package app.remove.ui2

import app.coroutines.AppBridge
import app.network.auth.ConnectivityMonitor
import app.remove.scan.ImageProcessor
import app.remove.scan.PremiumBillingManager
import app.remove.scan.RemoteConfigManager
import ixvelio.app.remove.data.SaveCounter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class DelayedRefreshTest {
    @Test
    fun delayedLaunchRefreshesTheViewModelFromTheStoredCounterAfterItsDelay() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        val api = Proxy.newProxyInstance(ConnectivityMonitor::class.java.classLoader, arrayOf(ConnectivityMonitor::class.java)) { _, _, _ ->
            throw UnsupportedOperationException()
        } as ConnectivityMonitor
        val viewModel = RemoveViewModel(ImageProcessor(), PremiumBillingManager(context, RemoteConfigManager, api), context, api)
        val stored = SaveCounter(7L, 3, 2)
        AppBridge.storeSaveCounter(stored)

        // The Java coroutine body launches DelayedCallContinuation as launch's block; the scope
        // waits for it.
        coroutineScope {
            @Suppress("UNCHECKED_CAST")
            (DelayedLaunchCoroutine(50L, viewModel, null) as suspend (CoroutineScope) -> Unit)(this)
        }
        assertEquals(stored, viewModel.saveCounter)
    }
}
