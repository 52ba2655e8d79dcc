package removeobject

import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import app.aitools.backendApi
import app.remove.scan.ImageProcessor
import app.remove.scan.PremiumBillingManager
import app.remove.scan.RemoteConfigManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import standin.backend.BackendServer
import java.io.File

/** The scan of remove objects runs through app.remove.scan.DetectObjectsAction. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RemoveObjectScanTest {
    private val context = RuntimeEnvironment.getApplication()
    private val server = BackendServer.start()

    @After
    fun stopServer() = BackendServer.stop()

    @Test
    fun theSuggestedObjectIsListedFirstWithItsBoxMask() {
        // A small red block on top, found first by the backend, and a larger one below it, which
        // the backend suggests.
        val bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }
        for (y in 2 until 6) for (x in 3 until 8) bitmap.setPixel(x, y, Color.RED)
        for (y in 12 until 24) for (x in 14 until 30) bitmap.setPixel(x, y, Color.RED)
        val file = File(context.cacheDir, "two.png").apply { outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) } }
        val api = backendApi(context)
        val viewModel = RemoveObjectViewModel(ImageProcessor(), PremiumBillingManager(context, RemoteConfigManager, api), context, api)

        viewModel.setInput(Uri.fromFile(file))
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (viewModel.uiStateFlow.value.detectedObjects != null) break
            Thread.sleep(20)
        }

        val state = viewModel.uiStateFlow.value
        val objects = state.detectedObjects!!
        assertEquals(2, objects.size)
        assertEquals(1, state.suggestObjectIds.size)
        // The backend lists the top block first; the scan puts its suggestion ahead of it.
        assertEquals(state.suggestObjectIds[0], objects[0].id)
        assertTrue(objects[0].box[1] >= 12f)
        // Each object carries a mask of its box, made from the photo.
        assertNotNull(objects[0].maskImageBase64)
        assertTrue(server.log.contains("POST /api/v1/objects/scan 200"))
    }
}
