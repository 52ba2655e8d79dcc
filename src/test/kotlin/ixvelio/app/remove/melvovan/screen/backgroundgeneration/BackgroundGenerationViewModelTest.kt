/*
 * Tests BackgroundGenerationViewModel under Robolectric. The view model gets its processing and
 * billing collaborators from Koin and is handed a one-colour 80 x 40 PNG subject and an all-white
 * mask from the cache directory. The first test starts BackendServer, loads one page of styles and
 * checks the colours of a generated picture. The second gives the view model a ConnectivityMonitor
 * on which every call throws, then checks paging, reloading and the error for an empty list. The
 * server is stopped after every test, including the one that never starts it.
 */
package ixvelio.app.remove.melvovan.screen.backgroundgeneration

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Rect
import android.net.Uri
import android.os.Looper
import androidx.lifecycle.viewModelScope
import app.aitools.backendApi
import app.aitools.waitFor
import app.network.auth.ConnectivityMonitor
import ixvelio.app.remove.melvovan.screen.removebg.RemovedImageData
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import kotlin.math.abs

@RunWith(RobolectricTestRunner::class)
class BackgroundGenerationViewModelTest {

    private val context = RuntimeEnvironment.getApplication()
    /**
     * A dark green that serves both as the subject's fill and as the colour expected at the centre
     * of a generated picture.
     */
    private val subject = Color.rgb(20, 60, 30)

    @After
    fun stopServer() = standin.backend.BackendServer.stop()

    /**
     * Writes an 80 x 40 bitmap in a single colour as a lossless PNG into the cache directory and
     * returns its file Uri; a second call with the same name overwrites the file.
     */
    private fun file(name: String, color: Int) = Uri.fromFile(File(context.cacheDir, name).apply {
        val bitmap = Bitmap.createBitmap(80, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
        outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    })

    /** The view model over a cut-out subject of 80 x 40 and its mask, as the detect step hands them on. */
    private fun viewModel(api: ConnectivityMonitor) = BackgroundGenerationViewModel(get(app.remove.scan.ImageProcessor::class.java),
        get(app.remove.scan.PremiumBillingManager::class.java), context, api).apply {
        // The subject Uri fills four of RemovedImageData's slots and the mask two; the box Rect(0,
        // 0, 80, 40) covers the whole bitmap.
        val obj = file("subject.png", subject)
        val mask = file("mask.png", Color.WHITE)
        val box = Rect(0, 0, 80, 40)
        removeImageData = RemovedImageData(obj, mask, obj, obj, mask, box, box)
    }

    /**
     * Each of red, green and blue must differ by less than 16, and alpha is ignored; for an
     * expected red of 20, the range 5..35 passes and 36 fails.
     */
    private fun near(expected: Int, actual: Int) =
        abs(Color.red(expected) - Color.red(actual)) < 16 && abs(Color.green(expected) - Color.green(actual)) < 16 && abs(Color.blue(expected) - Color.blue(actual)) < 16

    @Test
    fun firstPageOfStylesGetsABackgroundEachFromTheBackend() {
        standin.backend.BackendServer.start()
        val vm = viewModel(backendApi(context))
        runBlocking { vm.loadMoreTemplates() }
        assertEquals(4, vm.getCurrentItems()!!.size)
        // Backgrounds arrive after loadMoreTemplates has returned, so the test polls until every
        // item has an image path.
        waitFor { vm.getCurrentItems()!!.all { it.background?.image?.path != null } }
        val template = vm.getCurrentItems()!![1]
        // The stored path is a Uri string, so it is parsed back to a file path before decoding.
        val generated = BitmapFactory.decodeFile(Uri.parse(template.background!!.image!!.path).path)
        // The style's prompt drew the backdrop above the subject, which sits in the middle of the canvas.
        val prompt = template.background!!.generationStyleId!!
        // The expected backdrop is opaque black OR-ed with the low 24 bits of the style id's
        // hashCode; the pixel at (4, 0) on the top row lies above the centred subject.
        assertTrue(near(0xFF000000.toInt() or (prompt.hashCode() and 0xFFFFFF), generated.getPixel(4, 0)))
        assertTrue(near(subject, generated.getPixel(generated.width / 2, generated.height / 2)))
    }

    @Test
    fun morePagesStopAtTheLastStyleAndAnEmptyListIsReported() {
        // A java.lang.reflect.Proxy routes every interface call, and also equals, hashCode and
        // toString, to this handler, so each one throws IOException.
        val offline = java.lang.reflect.Proxy.newProxyInstance(ConnectivityMonitor::class.java.classLoader, arrayOf(ConnectivityMonitor::class.java)) { _, _, _ ->
            throw java.io.IOException("no connection")
        } as ConnectivityMonitor
        val vm = viewModel(offline)
        // The count of styles is read before any page is loaded, which gives the size the list
        // must not exceed.
        val styles = vm.styles.value.size
        runBlocking { vm.loadMoreTemplates() }
        runBlocking { vm.loadMoreTemplates() }
        assertEquals(styles, vm.getCurrentItems()!!.size)
        runBlocking { vm.loadMoreTemplates() }
        assertEquals(styles, vm.getCurrentItems()!!.size)
        // Pro styles make Pro templates.
        assertTrue(vm.getCurrentItems()!!.last().isPro!!)
        // A reload starts again from the first page.
        runBlocking { vm.clearCacheAndReload() }
        assertEquals(4, vm.getCurrentItems()!!.size)

        // The offline generation's own error is not the one looked for.
        vm.loadJob?.cancel()
        // Launched before updateTemplates so that the collector is already waiting when the error
        // is emitted; it keeps only the first value.
        var reported: Any? = null
        vm.viewModelScope.launch { reported = vm.errorState.first() }
        vm.updateTemplates(emptyList())
        // Runs the main looper's pending tasks so the launched collector can receive the emission.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(UploadInputImageAction.Empty, reported)
        // An empty update reports an error but leaves the items that were already loaded.
        assertEquals(4, vm.getCurrentItems()!!.size)
    }
}
