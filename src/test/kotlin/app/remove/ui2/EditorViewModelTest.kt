/*
 * Checks hasNoItems on an EditorViewModel against the second value of its ResultHolder. It is
 * false before any value is set and for a positive count, and true only for a count of 0. The view
 * model is built with a ConnectivityMonitor proxy that throws on every call.
 */
package app.remove.ui2

import app.network.auth.ConnectivityMonitor
import app.remove.scan.ImageProcessor
import app.remove.scan.PremiumBillingManager
import app.remove.scan.RemoteConfigManager
import app.result.ResultHolder
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class EditorViewModelTest {

    @Test
    fun anEditorIsOutOfItemsOnlyWhenTheRemainingPreviewQuotaIsUsedUp() {
        val context = RuntimeEnvironment.getApplication()
        val api = Proxy.newProxyInstance(
            ConnectivityMonitor::class.java.classLoader,
            arrayOf(ConnectivityMonitor::class.java)
        ) { _, _, _ -> throw UnsupportedOperationException() } as ConnectivityMonitor
        val viewModel = object : EditorViewModel(ImageProcessor(), PremiumBillingManager(context, RemoteConfigManager, api), context, api) {
            override fun getTitle() = "crop"
        }

        assertFalse(viewModel.hasNoItems())
        // The value is set directly on result, and hasNoItems reflects it at once with no looper
        // step.
        viewModel.result.value = ResultHolder(null, 0)
        assertTrue(viewModel.hasNoItems())
        viewModel.result.value = ResultHolder(null, 2)
        assertFalse(viewModel.hasNoItems())
    }
}
