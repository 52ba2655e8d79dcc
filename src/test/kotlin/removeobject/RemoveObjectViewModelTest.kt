/*
 * Tests RemoveObjectViewModel against BackendServer by loading a small photo with one red block
 * and waiting for the scan to list objects. It then erases by mask id or by a drawn mask and
 * checks the pixels, the history and the server log. Because every view-model step is
 * asynchronous, each check is preceded by waitUntil, which drains the main looper until a
 * condition holds. One test wraps the API in a recording proxy to read a multipart field of the
 * erase request, and another revokes tokens to make the scan fail with 401.
 */
package removeobject

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import app.aitools.backendApi
import app.network.auth.ConnectivityMonitor
import app.remove.scan.ImageProcessor
import app.remove.scan.PremiumBillingManager
import app.remove.scan.RemoteConfigManager
import kotlinx.coroutines.runBlocking
import okhttp3.MultipartBody
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import standin.backend.BackendServer
import java.io.File
import java.lang.reflect.Proxy
import java.util.concurrent.atomic.AtomicReference

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RemoveObjectViewModelTest {
    private val context = RuntimeEnvironment.getApplication()
    private val server = BackendServer.start()

    @After
    fun stopServer() = BackendServer.stop()

    /** A 40x30 white PNG with a red 10x8 block at (12, 9). */
    private fun photo(): Uri {
        // The red block covers x 12 to 21 and y 9 to 16, ten pixels wide and eight high.
        val bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }
        for (y in 9 until 17) for (x in 12 until 22) bitmap.setPixel(x, y, Color.RED)
        // Every call rewrites the same cache file, so each test reads a fresh copy of the same
        // photo.
        val file = File(context.cacheDir, "remove.png").apply { outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) } }
        return Uri.fromFile(file)
    }

    /**
     * The same API object goes to both PremiumBillingManager and the view model, so a recording
     * proxy passed in sees calls from both.
     */
    private fun viewModel(api: ConnectivityMonitor = backendApi(context)): RemoveObjectViewModel {
        return RemoveObjectViewModel(ImageProcessor(), PremiumBillingManager(context, RemoteConfigManager, api), context, api)
    }

    /**
     * Polls up to 200 times, idling the main looper and then sleeping 20 ms. It returns quietly on
     * timeout, so a condition that never holds shows up as a failing assertion afterwards.
     */
    private fun waitUntil(condition: () -> Boolean) {
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
    }

    @Test
    fun theScannedObjectIsErasedUndoneRedoneAndSaved() {
        val viewModel = viewModel()
        viewModel.setInput(photo())
        waitUntil { viewModel.uiStateFlow.value.detectedObjects != null }
        val objects = viewModel.uiStateFlow.value.detectedObjects!!
        // The single red block is scanned as exactly one object.
        assertEquals(1, objects.size)
        // The bitmap before erasing is kept so undo can be checked to restore this same instance.
        val original = viewModel.bitmapStateFlow.value!!

        // Erasing by the object's required mask id alone, with no strokes or erase marks.
        viewModel.submitErase(listOf(objects[0].requiredMaskId), emptyList(), null, null, hasStroke = false, hasErase = false)
        // The session stack only reports unsaved changes once the erased result has been pushed,
        // which marks the erase as finished.
        waitUntil { viewModel.sessionStack.hasUnsavedChanges() }
        val erased = viewModel.bitmapStateFlow.value!!
        // The red block is filled from the white around it; the rest stays as it was.
        assertTrue(Color.red(erased.getPixel(16, 12)) > 200 && Color.green(erased.getPixel(16, 12)) > 200)
        // (2, 2) is outside the block and must be unchanged.
        assertEquals(original.getPixel(2, 2), erased.getPixel(2, 2))
        assertTrue(server.log.contains("POST /api/v1/objects/erase 200"))

        // The first undo succeeds and brings back the very bitmap object shown before the erase. A
        // second undo returns false because nothing earlier is on the stack.
        assertTrue(viewModel.undo())
        assertSame(original, viewModel.bitmapStateFlow.value)
        assertFalse(viewModel.undo())
        assertTrue(viewModel.redo())
        assertSame(erased, viewModel.bitmapStateFlow.value)

        // save gives null on failure, which fails the test at the non-null assertion.
        val saved = runBlocking { viewModel.save() }!!
        // The saved file is decoded from its bytes to compare what was written against the erased
        // bitmap.
        val back = File(saved.nonWatermarkUri.path!!).readBytes().let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        assertEquals(erased.getPixel(16, 12), back.getPixel(16, 12))
        assertNotEquals(original.getPixel(16, 12), back.getPixel(16, 12))
    }

    @Test
    fun nothingSelectedSendsNoErase() {
        val viewModel = viewModel()
        viewModel.setInput(photo())
        waitUntil { viewModel.uiStateFlow.value.detectedObjects != null }

        // With no mask ids and no strokes there is nothing to erase.
        viewModel.submitErase(emptyList(), emptyList(), null, null, hasStroke = false, hasErase = false)
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(viewModel.sessionStack.hasUnsavedChanges())
        // No erase request reached the server, not even a failed one.
        assertFalse(server.log.any { it.startsWith("POST /api/v1/objects/erase") })
    }

    @Test
    fun aFailedScanShowsAPopupThatScansAgain() {
        val viewModel = viewModel()
        // Revoking tokens before setInput makes the scan request itself fail with 401.
        server.revokeTokens()
        viewModel.setInput(photo())
        waitUntil { viewModel.errorDialogFlow.value != ErrorDialogState.Idle }

        // The cast fails the test if the error state is any dialog other than ShowConfirmDialog.
        val state = viewModel.errorDialogFlow.value as ErrorDialogState.ShowConfirmDialog
        // The dialog's action is FetchObjects, so confirming it scans again.
        assertSame(FetchObjectsAction.FetchObjects, state.action)
        assertTrue(server.log.contains("POST /api/v1/objects/scan 401"))
    }

    @Test
    fun aBestEraseAsksForTheBestQualityWithTheSwitchOff() {
        val api = backendApi(context)
        // An AtomicReference holds the captured value because the request may be built off the
        // test thread.
        val invokeSd = AtomicReference<String>()
        // The API as the app's, recording the invoke_sd part of each erase it sends.
        val recording = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ConnectivityMonitor::class.java)) { _, method, args ->
            if (method.name == "eraseObject") invokeSd.set(Buffer().also { (args[8] as MultipartBody.Part).body.writeTo(it) }.readUtf8())
            // Methods without parameters arrive with null args, which orEmpty turns into an empty
            // spread.
            method.invoke(api, *args.orEmpty())
        } as ConnectivityMonitor
        val viewModel = viewModel(recording)
        viewModel.setInput(photo())
        waitUntil { viewModel.uiStateFlow.value.detectedObjects != null }
        // The quality switch is off before bestErase is called.
        assertFalse(viewModel.uiStateFlow.value.superEraseEnabled)

        val mask = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)
        // The mask is opaque black over exactly the photo's red block and transparent elsewhere.
        for (y in 9 until 17) for (x in 12 until 22) mask.setPixel(x, y, Color.BLACK)
        viewModel.bestErase(EraseQuality.BEST, mask)
        waitUntil { viewModel.sessionStack.hasUnsavedChanges() }

        // BEST quality sends invoke_sd as true even though the switch was off.
        assertEquals("true", invokeSd.get())
    }
}
