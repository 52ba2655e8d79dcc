/*
 * Checks the remove-background crop step. A photo is picked through home's card and the cut-out
 * awaited, then the crop screen is opened from the activity's crop button, 1:1 is chosen and Done
 * pressed. The shared state must then hold the crop rectangle and cropped photo and cut-out
 * bitmaps. These are sampled pixel for pixel against the originals offset by the rectangle, and
 * the files at the saved paths are checked too. The test ends once the crop host is gone and the
 * background editor has the cropped width.
 */
package ixvelio.app.remove.screen.removebg.crop

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Looper
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import org.robolectric.RuntimeEnvironment
import ixvelio.app.remove.screen.removebg.removeBackgroundFromHome
import ixvelio.app.remove.screen.crop.supportEglTextureSize
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class CropImageFragmentTest {

    private val context = RuntimeEnvironment.getApplication()

    /**
     * Stops the server after each test, so none is left running for the next.
     */
    @After
    fun stopServer() = standin.backend.BackendServer.stop()

    /**
     * Polls for up to 20 s, moving the main looper's clock 20 ms and sleeping 20 ms each round,
     * then idles and asserts so a timeout fails.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(condition())
    }

    @Test
    fun aChosenRatioCropsTheImageAndItsCutOutAlike() {
        supportEglTextureSize()
        // A dark square on white, with a red bar along its left edge.
        val photo = Bitmap.createBitmap(200, 160, Bitmap.Config.ARGB_8888).apply {
            Canvas(this).apply {
                drawColor(Color.WHITE)
                drawRect(60f, 40f, 140f, 120f, Paint().apply { color = Color.rgb(20, 60, 30) })
                drawRect(0f, 0f, 10f, 160f, Paint().apply { color = Color.RED })
            }
        }
        val file = File(context.cacheDir, "crop-pick.png").apply { outputStream().use { photo.compress(Bitmap.CompressFormat.PNG, 100, it) } }
        val activity = removeBackgroundFromHome(file)
        // Both paths set means the photo and its cut-out have been saved as files.
        waitFor { activity.viewModel.state.value.let { it.editingBitmapPath != null && it.editingMaskBitmapPath != null } }
        val cutOutPath = activity.viewModel.state.value.editingMaskBitmapPath!!
        // The cut-out is decoded before cropping, so its pixels can be compared with the cropped
        // mask later.
        val cutOut = BitmapFactory.decodeFile(cutOutPath)

        activity.binding.crop.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single()
        val fragment = host.childFragmentManager.fragments.filterIsInstance<CropImageFragment>().single()
        val binding = fragment.binding!!
        // The crop button hides while the crop step is open.
        assertTrue(!activity.binding.crop.isShown)
        // The crop view loads the photo by itself.
        waitFor { binding.cropImageView.wholeImageRect?.width() == 200 }

        // Free, original and the six fixed ratios; free is chosen first.
        assertEquals(8, fragment.ratioController.adapter.itemCount)
        assertTrue(!binding.cropImageView.isFixAspectRatio)
        val square = (0 until binding.rvRatios.childCount).map { binding.rvRatios.getChildAt(it) as RatioItemView }
            .single { it.views.label.text == "1:1" }
        square.views.container.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(binding.cropImageView.isFixAspectRatio)
        // The chosen 1:1 item sets a fixed aspect ratio of exactly 1 by 1.
        assertEquals(1, binding.cropImageView.aspectRatio.first)
        assertEquals(1, binding.cropImageView.aspectRatio.second)
        assertTrue(square.views.container.isSelected)

        val rect = binding.cropImageView.cropRect!!
        // The photo is 160 high, which bounds a square crop at 160; its sides may differ by 1 px.
        assertTrue(rect.width() in 1..160 && kotlin.math.abs(rect.width() - rect.height()) <= 1)
        binding.done.performClick()
        // shouldHandleCrop turns true once Done's result reaches the shared state.
        waitFor { activity.viewModel.state.value.shouldHandleCrop }

        // The shared state holds both crops, saved as files, and the step has closed.
        val state = activity.viewModel.state.value
        val image = state.getEditingBitmap()!!
        val mask = state.editingMaskBitmap!!
        assertEquals(rect, state.cropRect)
        assertEquals(rect.width(), image.width)
        assertEquals(rect.height(), image.height)
        assertEquals(rect.width(), mask.width)
        // Samples near the top-left corner, the centre and near the bottom-right corner. For a
        // crop at (20,0) with width 160, the centre (80,80) must match the photo's (100,80).
        for ((x, y) in listOf(2 to 2, rect.width() / 2 to rect.height() / 2, rect.width() - 2 to rect.height() - 2)) {
            assertEquals(photo.getPixel(rect.left + x, rect.top + y), image.getPixel(x, y))
            assertEquals(cutOut.getPixel(rect.left + x, rect.top + y), mask.getPixel(x, y))
        }
        // The files at the saved paths now hold the cropped images, not the 200-wide originals.
        assertEquals(rect.width(), BitmapFactory.decodeFile(state.editingBitmapPath).width)
        assertEquals(rect.width(), BitmapFactory.decodeFile(state.editingMaskBitmapPath).width)
        // The nav host is removed and the crop button shows again when the step closes.
        waitFor { activity.supportFragmentManager.fragments.none { it is NavHostFragment } && activity.binding.crop.isShown }
        // The background editor goes on with the cropped cut-out.
        waitFor { activity.editViewModel.state.value.bitmap?.width == rect.width() }
    }
}
