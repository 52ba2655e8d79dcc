/*
 * A unit test of CropViewModel's ratio history, with the view model built without its activity.
 * The connectivity monitor is a java.lang.reflect.Proxy whose every method throws
 * UnsupportedOperationException, and the billing manager and the view model share it. The test
 * picks the 1:1 ratio through the view model, then steps the view model's history object directly.
 */
package ixvelio.app.remove.screen.crop

import app.network.auth.ConnectivityMonitor
import app.remove.scan.ImageProcessor
import app.remove.scan.PremiumBillingManager
import app.remove.scan.RemoteConfigManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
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
    fun choosingARatioCanBeUndoneAndRedone() {
        val viewModel = viewModel()
        // A fresh view model starts on Custom with nothing to undo.
        assertEquals(CropRatios.Custom, viewModel.uiState.value.selectedItem)
        assertFalse(viewModel.uiState.value.canUndo)
        val square = CropRatios.all.first { it.ratioId() == "1_1" }
        viewModel.selectCropItem(square)
        assertEquals(square, viewModel.uiState.value.selectedItem)
        // Selecting a ratio records a step, which enables undo.
        assertTrue(viewModel.uiState.value.canUndo)

        // Undoing the only step returns null here; redo then hands back the step whose ratio is
        // the square.
        assertNull(viewModel.history.undo())
        assertTrue(viewModel.history.canRedo())
        assertEquals(square, viewModel.history.redo().ratio)
    }
}
