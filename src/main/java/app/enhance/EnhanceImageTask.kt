package app.enhance

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import androidx.lifecycle.viewModelScope
import app.util.CommonUtils
import app.network.auth.ConnectivityMonitor
import app.remove.scan.ImageProcessor
import app.remove.scan.PremiumBillingManager
import app.remove.ui2.EditorViewModel
import app.aitools.EnhanceImageInput
import app.aitools.EnhanceImageTask
import android.net.Uri
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import ixvelio.app.remove.R
import ixvelio.app.remove.network.model.AdditionFaceResponse

/**
 * View model for the enhance screen, holding the original and enhanced paths, detected faces and
 * per-face choices, and sending one-off UI events through a buffered channel.
 */
class EnhanceViewModel(
    val config: ImageProcessor,
    billingManager: PremiumBillingManager,
    internal val context3: Context,
    val connectivityMonitor: ConnectivityMonitor,
    internal val imageProcessor: coil.ImageLoader
) : EditorViewModel(
    config,
    billingManager,
    context3,
    connectivityMonitor
) {
    override fun getTitle() = "enhance_image"
    /**
     * Null until a non-empty original path is known; the original-path observer skips null.
     */
    internal val pathState = MutableStateFlow<String?>(null)
    val pathFlow = pathState.asStateFlow()

    internal val placeholderState = MutableStateFlow<String?>(null)
    val placeholderFlow = placeholderState.asStateFlow()

    /**
     * Starts with progress 3 and no faces; a fresh run resets to this before enhancing.
     */
    private val facesState = MutableStateFlow(AdditionalFaceState(3, emptyList<Any>()))
    val facesFlow = facesState.asStateFlow()

    internal val enhancedState = MutableStateFlow<String?>(null)
    val enhancedFlow = enhancedState.asStateFlow()

    internal val selectableState = MutableStateFlow(false)
    val selectableFlow = selectableState.asStateFlow()

    var isDone = false
    /**
     * Buffered so senders rarely suspend; receiveAsFlow means each event reaches only one
     * collector.
     */
    private val eventChannel2 = Channel<Any>(Channel.BUFFERED)
    val eventFlow2 = eventChannel2.receiveAsFlow()

    /**
     * Selects what updateFaceSelection and setState do, whole image or a single face.
     */
    private var state2: CommonUtils = ImageItem.IMAGE
    private var messageJob: Job? = null
    internal var selectedFace = 0
    private var isBusy = false
    private var stateJob: Job? = null

    /**
     * Zoom from the last enhance result, reused when faces are re-enhanced.
     */
    internal var zoomLevel = 1

    private val faceSelections = LinkedHashMap<Int, Int>()
    internal var originalPath = ""
    internal var enhancedPath = ""
    var faces: List<AdditionFaceResponse> = emptyList()

    // Enhancement option -> scale factor; LoadModelsCoroutine halves them for an image at the size cap
    // The names the face passes (CropFaceCoroutine, ProcessFacesCoroutine) read these states by.
    val selectable_state get() = selectableState
    val loading_state get() = placeholderState
    val new_path get() = enhancedState
    val models get() = faces
    val current: String? get() = originalPath
    val model get() = selectedFace
    val scaleFactor get() = zoomLevel
    val events: Channel<Any> get() = eventChannel2

    /** The face variant (or image) at path, as ImageRequestSender loads it. */
    suspend fun findFacesFor(path: String): Bitmap? = fetchEnhancedBitmap(path)

    internal var modelMap: Map<Int, Int> = mapOf(
        2 to 2,
        4 to 4
    )

    /**
     * Publishing runs off the main thread; originalPath is empty here, so this emits nothing unless
     * it was set first.
     */
    init {
        viewModelScope
            .launch(Dispatchers.IO) {
                originalPath.takeIf { it.isNotEmpty() }?.let { pathState.value = it }
            }
    }

    /**
     * Cancels any pending state job so only the newest selection's result is published.
     */
    fun updateFaceSelection(s: Int) {
        stateJob?.cancel()
        selectedFace = s
        when (val state = state2) {
            is ImageItem -> {
                // Locks selection and shows the current result while slowUpdate re-enhances.
                stateJob = viewModelScope
                    .launch(Dispatchers.IO) {
                        ShowLoadingCoroutine(this@EnhanceViewModel).run()
                    }
            }

            is FaceItem -> {
                // Merges the chosen variant of the selected face onto the image (FaceCropCollector).
                stateJob = viewModelScope.launch(Dispatchers.IO) {
                    FaceCropCollector(this@EnhanceViewModel, state).run()
                }
            }
        }
    }

    /** Re-enhances the whole image with every face at option [model]; selection unlocks after. */
    internal suspend fun slowUpdate(model: Int) {
        try {
            // Applies the same option to every face; a face with a null faceId throws here.
            val map = faces.associate { it.faceId!! to model }
            val result = enhanceQuality(originalPath, map, zoomLevel)
            // A failed enhance returns here and none of the states below change.
            val enhancedImage = result.getOrElse { return }

            enhancedPath = enhancedImage.enhancedImageFilePath
            enhancedState.value = enhancedImage.enhancedImageFilePath
            zoomLevel = enhancedImage.additionalZoom

            faces = enhancedImage.faceResponse

            // Progress goes back to 3 after a per-face re-enhance, unlike the 1 set by
            // launchEnhance.
            facesState.value = AdditionalFaceState(3, faceThumbnails(enhancedImage))
        } finally {
            selectableState.value = false
        }
    }

    /**
     * Switching state cancels any pending face work so a stale face event is not sent.
     */
    fun setState(s: CommonUtils) {
        stateJob?.cancel()
        state2 = s
        when (s) {
            is ImageItem -> {
                // Not stored in stateJob, so a later state change does not cancel this send.
                viewModelScope
                    .launch {
                        eventChannel2.send(ImageSelectedEvent(originalPath))
                    }
            }

            is FaceItem -> {
                stateJob = viewModelScope
                    .launch {
                        val bitmap = fetchEnhancedBitmap(enhancedPath) ?: return@launch
                        // The face is selectable only when no enhance run is in progress.
                        eventChannel2.send(Face(s.faceId, bitmap, !isBusy))
                    }
            }
        }
    }


    /**
     * The image the screen opens on; LoadModelsCoroutine then picks the zoom of each option for its
     * size and starts the first enhance.
     */
    fun setOriginalPath(path: String) {
        originalPath = path
        config.originalFile = File(path)
        pathState.value = path
        setState(ImageItem.IMAGE)
        viewModelScope.launch(Dispatchers.IO) {
            LoadModelsCoroutine(this@EnhanceViewModel).run()
        }
    }

    /** Picks each option's zoom for the open image again and re-runs the first enhance (LoadModelsCoroutine). */
    fun getModels() {
        viewModelScope.launch(Dispatchers.IO) {
            LoadModelsCoroutine(this@EnhanceViewModel).run()
        }
    }

    /** Enhances the whole image at option [model] (2 or 4). */
    fun startEnhance(model: Int) = launchEnhance(this, model)

    /** One enhance pass of [path] at [zoom] on the backend; the result is saved to a file. */
    suspend fun enhanceQuality(path: String, faces: Map<Int, Int>, zoom: Int): Result<EnhanceResponse> = runCatching {
        val task = EnhanceImageTask(context3, imageProcessor, connectivityMonitor, config, EnhanceImageInput(Uri.fromFile(File(path))))
        val uri = task.enhance(File(path), zoom, faces) ?: throw IllegalStateException("no enhanced image")
        EnhanceResponse(path, uri.path!!, zoom, task.faces)
    }

    companion object {
        @JvmStatic
        fun launchEnhance(viewModel: EnhanceViewModel, quality: Int) {
            viewModel.viewModelScope
                .launch(Dispatchers.IO) {
                    viewModel.facesState.value = AdditionalFaceState(3, emptyList<Any>())
                    viewModel.isBusy = true

                    val quality2 = viewModel.modelMap[quality] ?: return@launch

                    viewModel.showProgressMessage(EnhancingStatus)

                    // Cleared so the first pass sends no per-face choices.
                    viewModel.faceSelections.clear()

                    val result = viewModel.enhanceQuality(
                        viewModel.originalPath,
                        viewModel.faceSelections,
                        quality2
                    )

                    if (result.isFailure) viewModel.eventChannel2.send(EnhanceFailedEvent)
                    // On failure this returns early, clearing isBusy and leaving isDone false.
                    val enhanced = result.getOrElse {
                        viewModel.isBusy = false
                        return@launch
                    }
                    // Stored before the states are published so that later per-face passes reuse
                    // these values.
                    viewModel.zoomLevel = enhanced.additionalZoom
                    viewModel.faces = enhanced.faceResponse
                    viewModel.enhancedPath = enhanced.enhancedImageFilePath

                    viewModel.enhancedState.value = enhanced.enhancedImageFilePath

                    viewModel.facesState.value = AdditionalFaceState(1, viewModel.faceThumbnails(enhanced))

                    viewModel.isBusy = false
                    viewModel.isDone = true
                }
        }

        @JvmStatic
        suspend fun EnhanceViewModel.fetchEnhancedBitmap(imagePath: String): Bitmap? {
            val request = coil.request.ImageRequest.Builder(context3).apply {
                data(imagePath)
                allowRgb565(false)
                networkCachePolicy(coil.request.CachePolicy.ENABLED)
            }.build()

            val result = imageProcessor.execute(request)
            return ((result as? coil.request.SuccessResult)?.drawable as? BitmapDrawable)?.bitmap
        }


        @JvmStatic
        fun EnhanceViewModel.showProgressMessage(state: ProcessingStatus) {
            // Any status other than EnhancingStatus shows the finishing text.
            var resId = when (state) {
                EnhancingStatus -> R.string.popup_loading_enhancing
                else -> R.string.popup_loading_finishing
            }
            // Only the latest progress message is kept; an earlier unsent one is cancelled.
            messageJob?.cancel()
            messageJob = viewModelScope
                .launch(Dispatchers.IO) {
                    eventChannel2.send(LoadingProgressStartEvent(resId))
                }
        }
    }
}
