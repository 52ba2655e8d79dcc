/*
 * View model of the sky replacement screen: uiState holds the screen state, showOriginal the
 * compare flag, and two stacks hold undo and redo presets. Its init block starts five coroutines
 * in viewModelScope: one loads the photo and sky mask, one stores the cleanup bitmap, one follows
 * the premium plan, one fetches presets and one watches the selection. observeSky turns the
 * selected preset, the mask and the original photo into skyLayer, so choosing a preset or getting
 * a mask is what redraws the sky. start reruns the photo, mask and preset loads after an error.
 */
package ixvelio.app.remove.screen.skywizard

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import androidx.lifecycle.viewModelScope
import app.coroutines.AppBridge
import com.bumptech.glide.FileParts
import ixvelio.app.remove.R
import ixvelio.app.remove.data.PhotoBackground
import ixvelio.app.remove.network.model.CustomResult
import app.dispatch2.BitmapLoader
import request.runOnNetwork
import app.remove.scan.ImageProcessor
import app.remove.scan.PremiumBillingManager
import app.remove.ui2.EditorViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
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

    override fun getTitle(): String =
        "sky_wizard"

    val uiState = MutableStateFlow(SkyWizardUiState())
    val showOriginal = MutableStateFlow(false)
    /**
     * Presets chosen so far, newest on top; pushUndoState keeps an equal preset from being pushed
     * twice in a row.
     */
    @JvmField
    val undoStack = Stack<PhotoBackground>()
    @JvmField
    val redoStack = Stack<PhotoBackground>()

    init {
        // The five loads run concurrently, so observeSky must wait until a preset, a mask and the
        // photo are all in state.
        viewModelScope.launch { initState() }
        viewModelScope.launch { loadBitmap() }
        viewModelScope.launch { observeComparison() }
        viewModelScope.launch { loadBackgrounds() }
        viewModelScope.launch { observeSky() }
    }

    /** Loads the photo the screen opened on and gets its sky mask from the backend. */
    suspend fun initState() {
        // Suspends until sourceState first carries a non-null bitmap.
        val bitmap = sourceState.map { it.bitmap }.filterNotNull().first()
        uiState.update { it.copy(originalBitmap = bitmap, error = false) }
        loadState.value = ProgressLoadingState(R.string.popup_loading_sky_mask)
        val part = FileParts.create(settings.inputImageFile(), "input_image")
        when (val result = runOnNetwork { repository.skyMask(part) }) {
            is CustomResult.Success -> {
                // A missing outputImage leaves maskBitmap null, so observeSky keeps skyLayer null.
                val mask = result.data.outputImage?.let { BitmapLoader.load(it) }
                hideLoading()
                uiState.update { it.copy(maskBitmap = mask) }
            }

            is CustomResult.Error -> {
                uiState.update { it.copy(error = true) }
                handleError(result.errorCode, SkyWizardRetryAction)
            }
        }
    }

    /** Keeps isProUser in step with the plan. */
    suspend fun observeComparison() {
        @Suppress("UNCHECKED_CAST")
        AppBridge.premiumFlow().collectLatest(SkyWizardStateCollector(this, null) as suspend (Boolean) -> Unit)
    }

    /**
     * Cuts the chosen preset to the sky of the photo whenever the preset or the mask changes,
     * and takes the preset's average colour as the tint.
     */
    suspend fun observeSky() {
        // Only the (url, mask) pair is watched, so slider or tint updates do not cut the sky
        // again, and collectLatest cancels an earlier load when another preset is picked.
        uiState.map { it.selectedBackground?.url to it.maskBitmap }.distinctUntilChanged().collectLatest { (url, mask) ->
            val photo = uiState.value.originalBitmap
            // initState stores originalBitmap before maskBitmap, so once a mask arrives here the
            // photo is already in state.
            if (url == null || mask == null || photo == null) {
                uiState.update { it.copy(skyLayer = null) }
                return@collectLatest
            }
            // Shows the loading popup; the update below clears it by setting loadingState to null.
            setSelectedIndex(R.string.popup_loading_sky_mask)
            val sky = settings.loadBitmap(url)
            val tint = sky?.let { settings.averageColor(it) }
            uiState.update {
                it.copy(
                    skyLayer = sky?.let { s -> blendBitmaps(this, s, mask, 100f, photo.width, photo.height) },
                    tintColor = tint,
                    loadingState = null,
                )
            }
        }
    }

    /** Loads the photo, mask and presets again (the retry of the error popup). */
    fun start() {
        viewModelScope.launch { initState() }
        viewModelScope.launch { loadBackgrounds() }
    }

    /** A new preset becomes the shown one; the previous ones stay on the undo stack. */
    fun onBackgroundChange(background: PhotoBackground) {
        pushUndoState(background)
        uiState.update { it.copy(selectedBackground = background) }
    }

    /** Pushes [background] (or the shown preset) unless it is already on top; redo is cleared. */
    fun pushUndoState(background: PhotoBackground?) {
        val item = background ?: uiState.value.selectedBackground ?: return
        // Picking the top preset again changes nothing; a real push empties the redo stack.
        if (undoStack.lastOrNull() != item) {
            undoStack.push(item)
            redoStack.clear()
        }
    }

    fun save() {
        viewModelScope.launch { saveJob() }
    }

    /**
     * A null index is stored as 0.
     */
    fun setSelectedIndex(index: Int?) = uiState.update { it.copy(loadingState = ProgressLoadingState(index ?: 0)) }

    companion object {
        /**
         * Clears the loading popup that setSelectedIndex shows.
         */
        @JvmStatic
        fun SkyWizardViewModel.resetState() = uiState.update { it.copy(loadingState = null) }

        @JvmStatic
        fun blendBitmaps(
            viewModel: SkyWizardViewModel,
            bitmap1: Bitmap,
            bitmap2: Bitmap,
            alpha: Float,
            width: Int,
            height: Int
        ): Bitmap {
            // Scales the preset to the photo's size so it lines up pixel for pixel with the mask.
            val resizedBackground = Bitmap.createScaledBitmap(bitmap1, width, height, true)
            val resultBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                // alpha is a percentage: 100 gives 255, and 50 gives 127, since 127.5 is
                // truncated.
                this.alpha = (alpha / 100.0f * 255).toInt()
            }
            val canvas = Canvas(resultBitmap)
            canvas.drawBitmap(resizedBackground, 0.0f, 0.0f, paint)
            paint.alpha = 255
            // DST_OUT keeps the drawn preset only where the mask is transparent: a mask alpha of
            // 255 clears the pixel, 0 keeps it, and 128 leaves about half.
            paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
            // The mask is stretched to the full width and height whatever its own size.
            canvas.drawBitmap(bitmap2, null, RectF(0.0f, 0.0f, width.toFloat(), height.toFloat()), paint)
            return resultBitmap
        }
    }
}
