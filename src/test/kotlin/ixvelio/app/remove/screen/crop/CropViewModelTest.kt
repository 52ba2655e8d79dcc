package ixvelio.app.remove.screen.crop

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import app.network.auth.ConnectivityMonitor
import app.remove.scan.ImageProcessor
import app.remove.scan.PremiumBillingManager
import app.remove.scan.RemoteConfigManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CropViewModelTest {

    private val context = RuntimeEnvironment.getApplication()

    private fun viewModel(): CropViewModel {
        val api = Proxy.newProxyInstance(ConnectivityMonitor::class.java.classLoader, arrayOf(ConnectivityMonitor::class.java)) { _, _, _ ->
            throw UnsupportedOperationException()
        } as ConnectivityMonitor
        return CropViewModel(ImageProcessor(), PremiumBillingManager(context, RemoteConfigManager, api), context, api)
    }

    @Test
    fun theInputIsTheOpenedPhotoAndTheCroppedImageIsSaved() = runBlocking {
        val photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        val file = File(context.cacheDir, "photo.png").apply { outputStream().use { photo.compress(Bitmap.CompressFormat.PNG, 100, it) } }
        val viewModel = viewModel()
        viewModel.setInput(Uri.fromFile(file))
        val input = viewModel.inputUri.value
        assertEquals(file.length(), File(input.path!!).length())

        // The crop view's result for a 1:1 crop of the middle.
        val cropped = Bitmap.createBitmap(photo, 50, 0, 200, 200)
        Canvas(cropped).drawColor(Color.BLUE, android.graphics.PorterDuff.Mode.SRC_OVER)
        val saved = viewModel.saveCroppedBitmap(cropped)!!
        val back = File(saved.path!!).readBytes().let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        assertEquals(200, back.width)
        assertEquals(200, back.height)
        // Saved as JPEG: the colour within a step or two.
        val pixel = back.getPixel(100, 100)
        assertTrue(Color.blue(pixel) > 245 && Color.red(pixel) < 10)
    }

    @Test
    fun choosingARatioCanBeUndoneAndRedone() {
        val viewModel = viewModel()
        assertEquals(CropRatios.Custom, viewModel.uiState.value.selectedItem)
        assertFalse(viewModel.uiState.value.canUndo)
        val square = CropRatios.all.first { it.ratioId() == "1_1" }
        viewModel.selectCropItem(square)
        assertEquals(square, viewModel.uiState.value.selectedItem)
        assertTrue(viewModel.uiState.value.canUndo)

        assertNull(viewModel.history.undo())
        assertTrue(viewModel.history.canRedo())
        assertEquals(square, viewModel.history.redo().ratio)
    }
}
