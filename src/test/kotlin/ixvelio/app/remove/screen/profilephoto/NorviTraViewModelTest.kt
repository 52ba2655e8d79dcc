package ixvelio.app.remove.screen.profilephoto

import app.aitools.waitFor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import app.network.auth.ConnectivityMonitor
import app.remove.scan.ImageProcessor
import app.remove.scan.PremiumBillingManager
import app.remove.scan.RemoteConfigManager
import ixvelio.app.remove.data.ProfilePhotoConfig.ProfilePhotoRatio
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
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
class NorviTraViewModelTest {

    private val context = RuntimeEnvironment.getApplication()

    private fun viewModel(api: ConnectivityMonitor) =
        NorviTraViewModel(ImageProcessor(), PremiumBillingManager(context, RemoteConfigManager, api), context, api)

    /** A white photo with a wide dark subject of 200 x 100 in its middle. */
    private fun photo(): Uri {
        val bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).apply {
            drawColor(Color.WHITE)
            drawRect(100f, 100f, 300f, 200f, android.graphics.Paint().apply { color = Color.rgb(40, 30, 20) })
        }
        val file = File(context.cacheDir, "person.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return Uri.fromFile(file)
    }

    @Test
    fun cutOutIsPutOnTheBackdropAtTheIdSize() {
        standin.backend.BackendServer.start()
        val viewModel = viewModel(app.aitools.backendApi(context))
        viewModel.originUri = photo()
        viewModel.startProcessing()
        waitFor { viewModel.photoState.value != null }
        // The backend's cut-out is the subject's box: 200 x 100.
        assertEquals(2f, viewModel.photoState.value!!.aspectRatio!!, 0.01f)

        viewModel.requestMakePassportPhoto(
            ProfilePhotoSaveRequest("#2F6FED", ProfilePhotoRatio("3.5", "4.5", "cm"), PhotoBarPosition.BOTTOM)
        )
        waitFor { viewModel.saveResultState.value.imageUri != null }
        val saved = File(viewModel.saveResultState.value.imageUri!!.path!!).readBytes().let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        assertEquals(413, saved.width)
        assertEquals(531, saved.height)
        // The subject sits on the bottom edge; the space above it is the backdrop.
        assertEquals(Color.parseColor("#2F6FED"), saved.getPixel(200, 20))
        assertEquals(Color.rgb(40, 30, 20), saved.getPixel(200, 500) or 0xFF000000.toInt())
    }

    @Test
    fun aFailedCallOffersTheRetryAndShowsTheRetryLayout() {
        val api = Proxy.newProxyInstance(ConnectivityMonitor::class.java.classLoader, arrayOf(ConnectivityMonitor::class.java)) { _, _, _ ->
            throw java.io.IOException("no connection")
        } as ConnectivityMonitor
        val viewModel = viewModel(api)
        viewModel.originUri = photo()
        var event: Any? = null
        val job = GlobalScope.launch(Dispatchers.Unconfined) { event = viewModel.eventFlow.first() }
        viewModel.startProcessing()
        waitFor { event != null }
        job.cancel()
        assertSame(MakePassportErrorAction.INSTANCE, (event as Pair<*, *>).second)
        assertTrue(viewModel.isLoadingState.value)
        assertNull(viewModel.photoState.value)
    }
}
