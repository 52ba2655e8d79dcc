package ixvelio.app.remove.screen.skywizard

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import androidx.lifecycle.viewModelScope
import app.remove.scan.ImageProcessor
import app.remove.scan.PremiumBillingManager
import app.remove.ui2.EditorViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.error.ProgressLoadingState
import app.network.auth.ConnectivityMonitor
import java.util.Stack

class SkyWizardViewModel(
    processor: ImageProcessor,
    manager: PremiumBillingManager,
    context: Context,
    monitor: ConnectivityMonitor
) : EditorViewModel(processor, manager, context, monitor) {

    override val title: String
        get() = "sky_wizard"

    val state = MutableStateFlow(SkyWizardUiState())
    val showOriginal = MutableStateFlow(false)
    /**
     * Snapshots of the whole UI state; the stacks are not synchronized, so they should be touched
     * only from one thread.
     */
    val undoStack = Stack<SkyWizardUiState>()
    val redoStack = Stack<SkyWizardUiState>()

    init {
        // The four loaders start concurrently, so none may assume another has finished.
        viewModelScope.launch { initState() }
        viewModelScope.launch { loadBitmap() }
        viewModelScope.launch { observeComparison() }
        viewModelScope.launch { loadBackgrounds() }
    }

    /**
     * A null index is treated as index 0.
     */
    fun setSelectedIndex(index: Int?) = state.update { it.copy(loadingState = ProgressLoadingState(index ?: 0)) }

    companion object {
        @JvmStatic
        fun SkyWizardViewModel.resetState() = state.update { it.copy(loadingState = null) }

        @JvmStatic
        fun blendBitmaps(
            viewModel: SkyWizardViewModel,
            bitmap1: Bitmap,
            bitmap2: Bitmap,
            alpha: Float,
            width: Int,
            height: Int
        ): Bitmap {
            // The background is scaled to the target size so it lines up with the mask drawn
            // below.
            val resizedBackground = viewModel.processor.resize(bitmap1, width, height, null)
            val resultBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                // Alpha is a percentage from 0 to 100 mapped onto 0 to 255, for example 50 gives
                // 127 after truncation.
                this.alpha = (alpha / 100.0f * 255).toInt()
            }
            val canvas = Canvas(resultBitmap)
            canvas.drawBitmap(resizedBackground, 0.0f, 0.0f, paint)
            paint.alpha = 255
            // DST_OUT erases the background wherever bitmap2 is opaque, cutting out the mask area.
            paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
            // The mask is stretched over the full target rectangle, whatever its own size.
            canvas.drawBitmap(bitmap2, null, RectF(0.0f, 0.0f, width.toFloat(), height.toFloat()), paint)
            return resultBitmap
        }
    }
}
