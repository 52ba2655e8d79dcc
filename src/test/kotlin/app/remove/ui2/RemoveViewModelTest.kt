/*
 * Tests two paths of RemoveViewModel, each on a fresh instance from viewModel() that uses a
 * ConnectivityMonitor proxy throwing on every call. In the first, handleError with a code emits
 * one eventFlow item pairing the error state with the retry request, and sets loading back to
 * IdleState. In the second, with the daily-limit remote config emptied, a free user gets no
 * watermark and no limit. The @After method writes null to the same config key after every test.
 */
package app.remove.ui2

import org.robolectric.RuntimeEnvironment
import app.error.IdleState
import app.error.LoadingState
import app.error.ProcessRequest
import ixvelio.app.remove.screen.base.NetworkErrorState
import ixvelio.app.remove.screen.base.NetworkErrorType
import app.network.auth.ConnectivityMonitor
import app.remove.scan.ImageProcessor
import app.remove.scan.PremiumBillingManager
import app.remove.scan.RemoteConfigManager
import ixvelio.app.remove.data.SaveCounter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class RemoveViewModelTest {

    private fun viewModel(): RemoveViewModel {
        val context = RuntimeEnvironment.getApplication()
        val api = Proxy.newProxyInstance(
            ConnectivityMonitor::class.java.classLoader,
            arrayOf(ConnectivityMonitor::class.java)
        ) { _, _, _ -> throw UnsupportedOperationException() } as ConnectivityMonitor
        return RemoveViewModel(ImageProcessor(), PremiumBillingManager(context, RemoteConfigManager, api), context, api)
    }

    @Test
    fun errorCodeEndsLoadingAndSendsItsPopupWithTheRetryRequest() = runBlocking {
        val viewModel = viewModel()
        val request = object : ProcessRequest {}
        viewModel.p()
        assertEquals(LoadingState(false), viewModel.loadState.value)

        // The launched coroutine runs only once runBlocking's thread is free, which happens when
        // first() below suspends, so the collector is already waiting when the event is emitted.
        launch { viewModel.handleError(1500, request) }
        val event = viewModel.eventFlow.first() as Pair<*, *>

        // Code 1500 must map to NetworkErrorType.API_ERROR.
        assertEquals(NetworkErrorState(NetworkErrorType.API_ERROR), event.first)
        assertSame(request, event.second)
        // assertSame: loading must end as the IdleState object itself, not as another
        // LoadingState.
        assertSame(IdleState, viewModel.loadState.value)
    }

    @After
    fun shippedLimits() = app.aitools.remoteConfig("DAILY_LIMIT_USAGE_CONFIG", null)

    @Test
    fun withoutWatermarkConfigOrLimitConfigAFreeUserGetsNoWatermarkAndNoLimit() {
        // No daily-limit config (the shipped one limits free users).
        app.aitools.remoteConfig("DAILY_LIMIT_USAGE_CONFIG", "")
        val viewModel = viewModel()
        viewModel.t(false)
        assertFalse(viewModel.watermarkEnabled.value)

        viewModel.saveCounter = SaveCounter(0L, editorPreview = 99)
        // Even with 99 editor previews counted, h must stay false for "editor_preview" when no
        // limit config is present.
        assertFalse(RemoveViewModel.h(viewModel, "editor_preview"))
    }
}
