/*
 * Tests RemoveBackgroundViewModel on a 200 x 160 PNG: a dark rectangle on white, written to the
 * cache dir and set as the ImageProcessor's originalFile before the view model is built. Nothing
 * is called after construction, so the tests only poll with waitFor. On success they wait for an
 * editing mask; on failure they wait for the first eventFlow item. One test runs against
 * BackendServer through backendApi. Two use ConnectivityMonitor proxies that throw IOException,
 * and one of those answers sendRequest with a response that has no image. Both failure paths must
 * emit ErrorState.DEFAULT and leave progressLoading null.
 */
package app.removebg.viewmodel

import app.aitools.waitFor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import app.network.auth.ConnectivityMonitor
import app.remove.scan.BitmapBlurrer
import app.remove.scan.ImageProcessor
import app.remove.scan.PremiumBillingManager
import app.remove.scan.RemoteConfigManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.lang.reflect.Proxy

@OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RemoveBackgroundViewModelTest {

    private val context = RuntimeEnvironment.getApplication()

    /** The view model on a white photo with a dark subject at (60, 40)-(140, 120). */
    private fun viewModel(api: ConnectivityMonitor): RemoveBackgroundViewModel {
        // The rectangle spans x 60 to 140 and y 40 to 120, so its centre is at (100, 80), while
        // (10, 10) lies in the white margin.
        val photo = Bitmap.createBitmap(200, 160, Bitmap.Config.ARGB_8888)
        Canvas(photo).apply {
            drawColor(Color.WHITE)
            drawRect(60f, 40f, 140f, 120f, android.graphics.Paint().apply { color = Color.rgb(20, 60, 30) })
        }
        // PNG is lossless, so the decoded subject keeps exactly the colour drawn.
        val file = File(context.cacheDir, "subject.png").apply { outputStream().use { photo.compress(Bitmap.CompressFormat.PNG, 100, it) } }
        val imageProcessor = ImageProcessor().apply { originalFile = file }
        return RemoveBackgroundViewModel(
            imageProcessor, PremiumBillingManager(context, RemoteConfigManager, api), context, api, BitmapBlurrer(context, imageProcessor)
        )
    }

    @Test
    fun theBackendCutOutIsStoredWithTheSubjectsBox() {
        // The server runs before the view model is built, because no later call starts the
        // request.
        standin.backend.BackendServer.start()
        val viewModel = viewModel(app.aitools.backendApi(context))
        // A non-null editing mask marks the end of the backend call, so it is the signal to poll
        // for.
        waitFor { viewModel.state.value.editingMaskBitmap != null }
        val state = viewModel.state.value
        // originalRect is left, top, right, bottom, and it must match the rectangle drawn.
        assertEquals(listOf(60, 40, 140, 120), state.originalRect)
        assertNull(state.progressLoading)
        assertEquals(200, state.getEditingBitmap()!!.width)
        // The stored cut-out keeps the subject and clears the white around it.
        val stored = File(state.originalMaskBitmapFilePath!!).readBytes().let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        // The centre (100, 80) must keep the exact subject colour, and the margin pixel (10, 10)
        // must have alpha 0.
        assertEquals(Color.rgb(20, 60, 30), stored.getPixel(100, 80))
        assertEquals(0, Color.alpha(stored.getPixel(10, 10)))
    }

    @Test
    fun aFailedCallClearsTheProgressAndOffersTheRetry() {
        // Every monitor call throws IOException, as a device with no connection would.
        val api = Proxy.newProxyInstance(ConnectivityMonitor::class.java.classLoader, arrayOf(ConnectivityMonitor::class.java)) { _, _, _ ->
            throw java.io.IOException("no connection")
        } as ConnectivityMonitor
        var event: Any? = null
        val viewModel = viewModel(api)
        // Dispatchers.Unconfined runs the collector on this thread at once, up to the point where
        // first() suspends, instead of queuing it.
        val job = GlobalScope.launch(Dispatchers.Unconfined) { event = viewModel.eventFlow.first() }
        waitFor { event != null }
        job.cancel()
        // The second half of the event pair must be the ErrorState.DEFAULT instance itself.
        assertSame(ErrorState.DEFAULT, (event as Pair<*, *>).second)
        assertNull(viewModel.state.value.progressLoading)
        assertNull(viewModel.state.value.editingMaskBitmap)
    }

    @Test
    fun aCutOutAnswerWithoutAnImageClearsTheProgressAndShowsTheError() {
        // Every method except sendRequest throws; sendRequest succeeds with an empty body, so the
        // error must come from the missing output image.
        val api = Proxy.newProxyInstance(ConnectivityMonitor::class.java.classLoader, arrayOf(ConnectivityMonitor::class.java)) { _, method, _ ->
            if (method.name != "sendRequest") throw java.io.IOException("no connection")
            retrofit2.Response.success(ixvelio.app.remove.network.model.RemoveBackgroundResponse(outputImage = null, obj = null))
        } as ConnectivityMonitor
        var event: Any? = null
        val viewModel = viewModel(api)
        val job = GlobalScope.launch(Dispatchers.Unconfined) { event = viewModel.eventFlow.first() }
        waitFor { event != null }
        job.cancel()
        assertSame(ErrorState.DEFAULT, (event as Pair<*, *>).second)
        assertNull(viewModel.state.value.progressLoading)
    }
}
