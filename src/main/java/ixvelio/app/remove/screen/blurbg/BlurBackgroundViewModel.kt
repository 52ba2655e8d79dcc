package ixvelio.app.remove.screen.blurbg

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.net.Uri
import android.util.Size
import androidx.lifecycle.viewModelScope
import app.network.auth.ConnectivityMonitor
import app.remove.ui2.EditorViewModel
import filter.FilterItem
import com.bumptech.glide.FileParts
import java.io.File
import imaging.ImageBoundsReader
import app.dispatch2.BitmapLoader
import app.remove.scan.BitmapBlurrer
import app.remove.scan.ImageProcessor
import app.remove.scan.PremiumBillingManager
import request.runOnNetwork
import ixvelio.app.remove.network.model.CustomResult
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ixvelio.app.remove.R

class BlurBackgroundViewModel(
    imageProcessor: ImageProcessor,
    billingManager: PremiumBillingManager,
    context: Context,
    connectivity: ConnectivityMonitor,
    private val bitmapBlurrer: BitmapBlurrer,
) : EditorViewModel(imageProcessor, billingManager, context, connectivity) {

    override fun getTitle(): String = "blur_background"

    val imageUri: StateFlow<Uri?> = toStateFlow(flow {
        provideFileUriCoroutine(imageProcessor)
    }, Uri.EMPTY)

    @JvmField internal val _uiState = MutableStateFlow(BlurBgUiState())
    val uiState: StateFlow<BlurBgUiState> = _uiState
    private val undoHistory = ArrayDeque<UndoRedoState>()

    private var blurJob: Job? = null
    private var inputBitmap: Bitmap? = null
    @JvmField internal var outputUri: Uri? = null

    /** The subject cut-out from the backend, saved as PNG; the mask editor opens on it. */
    val maskUri: Uri? get() = outputUri
    private var backgroundBitmap: Bitmap? = null

    init {
        start()
    }

    /** Gets the subject cut-out from the backend and builds the layers (again, on retry). */
    fun start() {
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true) }
            val image = FileParts.create(settings.inputImageFile(), "input_image")
            when (val result = runOnNetwork { applyEditActionCoroutine(image) }) {
                is CustomResult.Success -> {
                    // If there is no output image, loading ends and the error dialog offers a retry.
                    val resultUrl = result.data.outputImage ?: run {
                        _uiState.update { it.copy(isLoading = false) }
                        handleError(1400, BlurBgRetryAction)
                        return@launch
                    }
                    val bitmap = BitmapLoader.decodeBitmap(context,resultUrl)
                    inputBitmap = bitmap

                    val (mask, bg) = awaitPreviewBitmaps(bitmap)
                    if (mask != null && bg != null) {
                        // The initial background is built with intensity 0, so it starts out
                        // unblurred.
                        val backgroundBitmap = createBlurredBitmap(0f)

                        _uiState.update {
                            it.copy(
                                blurFilters = BLUR_FILTERS,
                                backgroundBitmap = backgroundBitmap,
                                objectBitmap = bg,
                                isLoading = false
                            )
                        }
                        // The decoded bitmap is saved as PNG, a lossless format that keeps the
                        // alpha channel.
                        outputUri = settings.saveBitmap(bitmap, format = Bitmap.CompressFormat.PNG)?.let { Uri.fromFile(File(it)) }
                    } else {
                        // isLoading is cleared before the error dialog is shown.
                        _uiState.update { it.copy(isLoading = false) }
                        handleError(1400, BlurBgRetryAction)
                    }
                }
                is CustomResult.Error -> {
                    _uiState.update { it.copy(isLoading = false) }
                    // isLoading is cleared before the error dialog is scheduled.
                    handleError(result.errorCode, BlurBgRetryAction)
                }
            }
        }
    }

    /** The cut-out edited in the mask editor: it becomes the subject and the blur is redone. */
    fun applyMask(uri: Uri) {
        viewModelScope.launch {
            val bitmap = withContext(Dispatchers.IO) {
                runCatching { context.contentResolver.openInputStream(uri)?.use { android.graphics.BitmapFactory.decodeStream(it) } }.getOrNull()
            } ?: return@launch
            inputBitmap = bitmap
            outputUri = uri
            _uiState.update { it.copy(objectBitmap = bitmap) }
            startBlur(_uiState.value.selectedFilter?.intensity() ?: 0f)
        }
    }

    /** The selected blur at another intensity (0..100); with no blur selected, nothing. */
    fun setBlurStrength(value: Float) {
        _uiState.value.selectedFilter?.let { selectFilter(it.copy(percentage = value)) }
    }

    fun selectFilter(filter: FilterItem?) {
        // The filter is stored before the blur starts, so the history entry captures the new
        // selection.
        _uiState.value = _uiState.value.copy(selectedFilter = filter)
        startBlur(filter?.intensity() ?: 0f)
        pushUiState()
    }


    private var foregroundBitmap: Bitmap? = null

    fun startBlur(intensity: Float) {
        // Maps the 0–100 intensity onto a blur radius of 0–15; for example 50 gives 50 / 100 * 30
        // / 2 = 7.5.
        val radius = intensity / 100 * 30 / 2
        // Only the latest blur request may publish a bitmap, so the previous job is cancelled
        // before a new one starts.
        blurJob?.cancel()
        blurJob = viewModelScope.launch {
            val blurredBitmap = withContext(Dispatchers.IO) {
                // The short delay lets a newer call cancel this job before the blur work begins,
                // which coalesces rapid slider changes.
                delay(50)
                createBlurredBitmap(radius)
            }
            _uiState.update { it.copy(backgroundBitmap = blurredBitmap) }
        }
    }

    private suspend fun awaitPreviewBitmaps(input: Bitmap): Pair<Bitmap?, Bitmap?> {
        // The results are stored in fields and read after the block, so the returned pair reflects
        // what this call assigned.
        withContext(Dispatchers.IO) {
            val background = settings.sourceBitmap() ?: run {
                foregroundBitmap = null
                backgroundBitmap = null
                return@withContext
            }
            // The photo with its subject, and the subject alone (the layer drawn over the blur).
            val foreground = withContext(Dispatchers.IO) {
                settings.composite(background, input)
            }
            foregroundBitmap = foreground
            backgroundBitmap = input.copy(Bitmap.Config.ARGB_8888, false)
        }
        return foregroundBitmap to backgroundBitmap
    }


    private fun createBlurredBitmap(intensity: Float): Bitmap? {
        val input = inputBitmap ?: return null
        val background = settings.sourceBitmap() ?: return null
        // The offset is capped at 3, so for example an intensity of 10 gives an offset of 3 - 1 =
        // 2.
        val minValue = if (intensity < 3f) intensity else 3f
        val blurredInput = minValue - 1f
        val expandedRect = RectF(blurredInput, blurredInput, blurredInput + input.width, blurredInput + input.height)
        // Low intensities use the input as it is
        val cropped = if (intensity < 2f) input else Bitmap.createBitmap(ImageBoundsReader.expandBitmap(input, blurredInput), expandedRect.left.toInt(), expandedRect.top.toInt(), expandedRect.width().toInt(), expandedRect.height().toInt())
        val backgroundSize = Size(background.width, background.height)
        val backgroundRect = RectF(0f, 0f, backgroundSize.width.toFloat(), backgroundSize.height.toFloat())
        val canvasBitmap = Bitmap.createBitmap(backgroundSize.width, backgroundSize.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(canvasBitmap)
        val backgroundPaint = Paint()
        canvas.drawBitmap(
            background,
            null,
            backgroundRect, null
        )
        // DST_OUT removes the background wherever the cut-out input is opaque, so only the area
        // outside the subject gets blurred.
        backgroundPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
        canvas.drawBitmap(cropped, null, backgroundRect, backgroundPaint)
        // The blur radius is twice the intensity, and the same value is used as the crop offset
        // below.
        val blurredBitmap = ImageBoundsReader.blurWithRadius(canvasBitmap, canvasBitmap, intensity * 2)

        // Scale to add padding for blur expansion
        val targetWidth = backgroundSize.width + (intensity * 4).toInt()
        val targetHeight = backgroundSize.height + (intensity * 4).toInt()
        val scaledFinal = Bitmap.createScaledBitmap(blurredBitmap, targetWidth, targetHeight, true)

        // Crop to desired size
        val offset = intensity * 2
        val cropRect = RectF(offset, offset, offset + backgroundSize.width, offset + backgroundSize.height)

        // The crop always matches the blank background's size, which keeps every blurred bitmap
        // aligned with the object layer.
        return Bitmap.createBitmap(scaledFinal, cropRect.left.toInt(), cropRect.top.toInt(), cropRect.width().toInt(), cropRect.height().toInt())
    }


    /**
     * The blurred background with the subject drawn over it, as the screen shows it; the photo
     * lies under both, so the result is opaque where the blur thinned out.
     */
    fun resultBitmap(): Bitmap? {
        val state = _uiState.value
        val background = state.backgroundBitmap ?: return null
        val photo = settings.sourceBitmap() ?: return null
        val blurred = settings.composite(photo, background)
        val subject = state.objectBitmap ?: return blurred
        return settings.composite(blurred, subject)
    }

    /** Saves the result and gives its uri, or null when there is none or writing fails. */
    suspend fun save(): Uri? {
        val bitmap = resultBitmap() ?: return null
        return settings.saveBitmap(bitmap)?.let { Uri.fromFile(File(it)) }
    }

    private fun pushUiState() {
        // Each selection pushes a snapshot, and the history is bounded to 6 entries.
        undoHistory.addLast(UndoRedoState(_uiState.value.blurFilters.associate { it.type to it.percentage }, _uiState.value.selectedFilter))
        if (undoHistory.size > 6) undoHistory.removeFirst()
        _uiState.update {
            it.copy(canUndo = undoHistory.size > 1, canRedo = false)
        }
    }

    companion object {
        /** The blur the screen offers, at half intensity until the slider changes it. */
        val BLUR_FILTERS = listOf(FilterItem("classic", R.string.blur_filter_classic, 50f))

        /** The private blur, for the Java coroutine frames (LoadBlurBgBitmapJob). */
        @JvmStatic
        fun createBlurredBitmap(viewModel: BlurBackgroundViewModel, intensity: Float): Bitmap? = viewModel.createBlurredBitmap(intensity)

        /** The private suspend awaitPreviewBitmaps, for the Java coroutine frames: a Pair, or COROUTINE_SUSPENDED. */
        @JvmStatic
        fun awaitPreviewBitmaps(viewModel: BlurBackgroundViewModel, input: Bitmap?, completion: Continuation<Any?>): Any? =
            suspend { viewModel.awaitPreviewBitmaps(input!!) }.startCoroutineUninterceptedOrReturn(completion)
    }
}
