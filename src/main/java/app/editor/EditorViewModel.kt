package app.editor

import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.network.auth.safeApiCall
import app.remove.ui2.RemoveViewModel
import c0.dc.XGvXThfTpR
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.common.ValueFactory
import app.network.auth.ConnectivityMonitor
import app.remove.scan.RemoteConfigManager
import app.remove.scan.PremiumBillingManager
import app.remove.scan.ImageProcessor
import app.remove.scan.RemoteDataSource
import app.remove.scan.ObjectMaskProcessor
import app.error.ProcessRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import m.mxv.ShrJQQsJggRrBv
import ixvelio.app.remove.IxveLioApplication.Companion.appPreferences
import app.coroutines.AppBridge
import java.util.Stack
import app.dialog.binding.MediaType
import app.dialog.binding.SnapService
import app.melvovan.MelvoVanRemoteSource
import ixvelio.app.remove.R
import ixvelio.app.remove.network.model.CustomResult
import ixvelio.app.remove.network.model.LUTItem
import ixvelio.app.remove.network.model.LUTItemFactory
import ixvelio.app.remove.screen.editor.adjustment.AdjustState
import ixvelio.app.remove.screen.editor.adjustment.AdjustItem
import ixvelio.app.remove.screen.editor.adjustment.AdjustMenuController
import java.io.File
import ixvelio.app.remove.screen.editor.customview.ViewIdsState
import ixvelio.app.remove.screen.editor.stickers.StickerTab
import ixvelio.app.remove.screen.editor.stickers.pager.StickerItem
import ixvelio.app.remove.screen.picker.ImagePickerDelegate
import ixvelio.app.remove.melvovan.data.template.Template
import ixvelio.app.remove.melvovan.screen.removebg.RemovedImageData
import app.assistant.ToolGroup
import app.aitools.AssistantToolMapper
import app.aitools.ProcessorFactory
import org.koin.core.context.GlobalContext
import app.aitools.ToolCatalog
import ixvelio.app.remove.data.AiSuggestionConfig
import util.orFalse
import editor.ApplyResult

class EditorViewModel(
    private val savedState: SavedStateHandle,
    processor: ImageProcessor,
    billing: PremiumBillingManager,
    context: Context,
    connectivity: ConnectivityMonitor,
    val history: EditHistory,
    private val analytics: MelvoVanRemoteSource,
    private val featureFlags: ObjectSegmenter,
    val remoteConfig: RemoteDataSource,
    private val picker: ImagePickerDelegate,
    private val stickerRepository: EditorToolRepository,
) : RemoveViewModel(processor, billing, context, connectivity), ImagePickerDelegate by picker {

    var initJob: Job? = null
    var pendingAction: ImageClassifier? = null
    /** The image the text scan runs on: written where the scan uploads it from, and kept decoded. */
    val loading = EditorImageCache()
    /** Set once the backend's LUT list has been loaded (and stored). */
    var lutLoaded = false

    /** [safeApiCall] with the result typed as the response's body. */
    @Suppress("UNCHECKED_CAST")
    suspend fun <T> runRequest(block: suspend () -> retrofit2.Response<T>): CustomResult<T> = safeApiCall(block) as CustomResult<T>

    val adjustmentTools = toStateFlow(flow { emit(stickerRepository.getAdjustmentTools()) }, emptyList())
    val effectTools = toStateFlow(flow { emit(stickerRepository.getEffectTools()) }, emptyList())
    val editTools = toStateFlow(flow { emit(stickerRepository.getEditTools()) }, emptyList())
    val stickerTabs = toStateFlow(flow { emit(loadStickers()) }, emptyList())
    val stickersState = MutableStateFlow<Any>(StickersIdle)
    /** The adjust panel's items (brightness, contrast, saturation); the panel edits these instances. */
    val adjustUiState = MutableStateFlow<List<AdjustItem>>(AdjustMenuController.defaultItems())
    val editorState = MutableStateFlow(EditorUiState(getInitialUri()))
    val topBarState = MutableStateFlow(TopAppBarUiState())
    val saveState = MutableStateFlow(SaveUiState())
    val removeTextState = MutableStateFlow(RemoveTextWireUiState())
    /** The remove-text scan's state (the remove text/wire state) and what the last scan found. */
    val textState get() = removeTextState
    val scanStatus = MutableStateFlow<TextScanStatus?>(null)
    /** What the last wire scan found. */
    val filterState = MutableStateFlow<WireDetectionState?>(null)
    /** The backend's text/wire detection and erase, over the app's image files. */
    val maskProcessor by lazy { ObjectMaskProcessor(context.applicationContext as Application, repository, settings) }
    val appContext: Context get() = context
    val previewUri = MutableStateFlow<Uri?>(null)
    /**
     * With a buffer of one, DROP_OLDEST keeps only the latest event when no collector is ready, so
     * emit never suspends.
     */
    val events = MutableSharedFlow<Any>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    val toolGroupState = MutableStateFlow(AssistantUiState())
    val toolGroupFlow = toolGroupState.asStateFlow()
    /** The assistant's settings ("AI_SUGGESTION_CONFIG"): confidence threshold, auto-open, apply to the current image. */
    val lutFlow = MutableStateFlow(
        RemoteConfigManager.getObject(AiSuggestionConfig::class.java, "AI_SUGGESTION_CONFIG") ?: AiSuggestionConfig(1.0F, false, false)
    )
    /** The assistant's image analysis on the backend, matched to the enabled editor tools. */
    val assistantToolMapper by lazy { AssistantToolMapper(repository, ToolCatalog(), settings) }
    /** Makes the processor of each tool the assistant runs. */
    val processorFactory: ProcessorFactory by lazy { GlobalContext.get().get() }
    val lazyValue = lazy(ValueFactory(5))
    /**
     * One-off commands to the screen (an applied suggestion sends Unit): buffered, so trySend
     * never drops one, and each reaches one collector (SelectionStateCollector).
     */
    val commandChannel = Channel<Any>(Channel.BUFFERED)
    val commandFlow = commandChannel.receiveAsFlow()

    /** The template strip's categories: asked for at start and again on the strip's retry. */
    val templates = MutableStateFlow<TemplatesState>(LoadingTemplates)

    /** The remaining daily quotas as the limit check last set them (EditorStateLoader collects it). */
    val sourceState get() = result
    /** The adjust panel's items, as the canvas filter reads them. */
    val adjustments get() = adjustUiState
    /** Whether the device is online, asked on IO (DataLoadLambda awaits it). */
    val connectivityMonitor by lazy { NetworkStatusMonitor(context.applicationContext) }

    /** The editor-preview quota left ([remaining], null while no limit applies): none left marks the editor limited. */
    fun onSourceState(remaining: Any?) {
        val reached = (remaining as Int?)?.let { it <= 0 } ?: false
        editorState.update { it.copy(reachLimit = reached) }
    }

    val removedImages = ArrayList<RemovedImageData>()
    val savedStates = ArrayList<UndoSnapshot>()
    val processedIds = HashSet<String>()
    val activeJob: Job?

    init {
        // Text detection preparation starts on IO at construction, and only when the device config
        // enables it. Otherwise activeJob stays null.
        val textDetection = RemoteConfigManager.getOneDeviceConfig().textDetection
        activeJob = if (textDetection?.enable.orFalse()) {
            viewModelScope.launch(Dispatchers.IO) { featureFlags.prepare() }
        } else {
            null
        }

        // Only photo services can be preselected from the launch arguments
        val photoServices = RemoteConfigManager.cache().filter { it.mediaType == MediaType.PHOTO }
        // A service from the arguments is preselected only when no result_uri was passed, and only
        // if its id matches a photo service. When a result is passed, openImage records it as the
        // first history entry, with the limit check enabled. The editor opens limited when the
        // day's stored count has used up the editor preview quota.
        val state = savedState.get<Uri>("result_uri")
        val serviceId = savedState.get<String>("service")
        val service = photoServices.firstOrNull { it.service == serviceId }

        editorState.update {
            it.copy(
                editingUri = state ?: getInitialUri(),
                initialService = if (service != null && state == null) service else null,
                reachLimit = RemoveViewModel.h(this, "editor_preview"),
            )
        }
        if (state != null) {
            openImage(state, serviceId, true)
        }

        // The LUT list stored in Room shows first; the backend's list then replaces it and the store.
        viewModelScope.launch { remoteConfig.projectDao.getAll().takeIf { it.isNotEmpty() }?.let { buildLutList(it) }; handleRemoveResult() }
        viewModelScope.launch { previewUri.value = resolveBackgroundUri() }
        fetchTemplateCategories()
    }

    /** The categories for the template strip, from the backend's first page. */
    fun fetchTemplateCategories() {
        viewModelScope.launch(block = FetchCategoriesLambda(this))
    }

    /** Writes the image at uri to the working copy a scan uploads, at the standard size, and decodes it. */
    suspend fun prepareImage(uri: Uri) = loading.prepare(uri, RemoteConfigManager.getStandardDimension())

    /** The on-device text check; true when it is off or can't tell. */
    suspend fun containsText(bitmap: Bitmap) = TextDetectionCheck(bitmap, this)()

    /** The error popup for errorCode, whose retry runs request. */
    suspend fun onErrorAction(errorCode: Int, request: ProcessRequest) = handleError(errorCode, request)

    suspend fun sendAction(errorCode: Int, request: ProcessRequest) = handleError(errorCode, request)

    fun getInitialUri(): Uri {
        // uri is a required launch argument. Undo also calls this when history runs out, so a
        // missing value throws there as well.
        return savedState.get<Uri>("uri") ?: throw IllegalArgumentException("Required value was null.")
    }

    fun resetTextState() {
        removeTextState.update { RemoveTextWireUiState() }
    }

    fun ensureStickersLoaded() {
        // Once loaded the stickers are cached in stickersState. Two calls made before the first
        // load finishes can both start a load.
        if (stickersState.value is StickersLoaded) return
        viewModelScope.launch { stickersState.value = StickersLoaded(loadStickers()) }
    }

    suspend fun loadImageBitmap(imageUri: Uri) = withContext(Dispatchers.IO, ImageLoadTask(this, imageUri, null) as suspend kotlinx.coroutines.CoroutineScope.() -> Bitmap?)

    /** A standard-size JPEG copy of the image at [imageUri] for a screen that uploads it (background removal). */
    suspend fun loadImageUri(imageUri: Uri): Uri = withContext(Dispatchers.IO) {
        val file = File(context.cacheDir, "images/remove_bg_input.jpg").apply { parentFile?.mkdirs() }
        ImageProcessor.saveCompressedImage(imageUri, RemoteConfigManager.getStandardDimension(), file, Bitmap.CompressFormat.JPEG, false)
        Uri.fromFile(file)
    }

    fun applyFilter(lutItem: LUTItem?, intensity: Float) {
        val state = editorState
        val filterState = FilterState(lutItem, intensity, state.value.editingUri)
        // The filter is applied by opening the same uri under the "filters" service, which pushes
        // an undo snapshot.
        openImage(state.value.editingUri, "filters", false, filterState)
    }

    fun applyAdjust(adjustState: AdjustState) {
        openImage(editorState.value.editingUri, "adjust", false, adjustment = adjustState)
    }

    fun removeBackground(background: Template?) {
        editorState.update { it.copy(currentAppliedTemplate = background) }
        openImage(editorState.value.editingUri, "remove_background", false)
    }

    fun setService(service: String?) {
        editorState.update { it.copy(selectedService = service) }
        removeTextState.update { it.copy(selectedService = service) }
    }

    fun setTemplate(template: Template?) {
        editorState.update { it.copy(selectedTemplate = template) }
    }

    /** Has the assistant analyse the editing image, unless its groups are shown or on their way. */
    fun analyzeImage() {
        val state = toolGroupFlow.value
        if (state.toolGroups != null || state.loadingMessage != null || state.isAnalyzingImage) return
        viewModelScope.launch { LoadInputBitmap(this@EditorViewModel)() }
    }

    fun selectToolGroup(toolGroup: ToolGroup) {
        // Selecting the group that is already active does nothing, so tool state is not reset.
        if (toolGroupFlow.value.selectedToolGroup == toolGroup) return
        // Runs the group's tools on the photo; the group is selected while they run.
        viewModelScope.launch { RunAiSuggestion(this@EditorViewModel, toolGroup)() }
    }

    fun isServiceLimited(service: String): Boolean {
        // A service counts as limited only when the editor is in limited mode, the service appears
        // in limitUsageServices, and it is remove_text or remove_wire.
        if (!editorState.value.reachLimit) return false
        return RemoteConfigManager.getDailyLimitUsageConfig().limitUsageServices?.contains(service).orFalse() && when (service) {
            "remove_text", "remove_wire" -> true
            else -> false
        }
    }

    fun undo() {
        // pop() runs before anything is checked, so calling undo with an empty pending stack
        // fails; callers should gate it on topBarState.canUndo.
        val removed = history.pending.pop()
        history.redo.push(removed)

        // The snapshot left on top after popping is the state to restore. When the stack is now
        // empty the editor falls back to the launch uri, with template, filter, adjustment and
        // custom view cleared.
        val snapshot = history.pending.peekOrNull()
        val uri = snapshot?.uri ?: getInitialUri()

        editorState.update {
            it.copy(
                editingUri = uri,
                currentAppliedTemplate = snapshot?.appliedTemplate,
                filterState = snapshot?.filterState,
                adjustState = snapshot?.adjustState,
                stickerState = snapshot?.stickerState,
            )
        }

        // A snapshot keeps the tool group state from when it was pushed, so undo restores the open
        // tool. Without one, only the selected tool is cleared and the current group stays.
        val savedToolState = snapshot?.assistantUiState
        if (savedToolState != null) {
            toolGroupState.update { savedToolState }
        } else {
            toolGroupState.update { it.copy(selectedToolGroup = null) }
        }

        updateHistoryFlags()
        setService(snapshot?.service)
        resetTextState()
    }

    fun redo() {
        // The newest undone snapshot is applied again and goes back onto the pending stack.
        val snapshot = history.redo.pop()
        history.pending.push(snapshot)
        editorState.update {
            it.copy(
                editingUri = snapshot.uri,
                currentAppliedTemplate = snapshot.appliedTemplate,
                filterState = snapshot.filterState,
                adjustState = snapshot.adjustState,
                stickerState = snapshot.stickerState,
            )
        }
        toolGroupState.update { snapshot.assistantUiState }
        updateHistoryFlags()
        setService(snapshot.service)
        resetTextState()
    }

    /** The names the editor screen reads its state by. */
    val uiState get() = editorState
    val removeTextWireState get() = removeTextState
    val showWatermark get() = watermarkEnabled
    val templateListUiState get() = templates.asStateFlow()
    val templateCategories get() = templates
    val imageRepository get() = analytics
    /** The tool row's services: the config's photo editor tools (the portrait row takes [adjustmentTools]). */
    val allTools = toStateFlow(flow<List<SnapService>> { PhotoItemFilterJob(this).run() }, emptyList())
    /** The sticker tabs once loaded; nothing while they load. */
    val stickerItems get() = stickersState.filterIsInstance<StickersLoaded>()

    fun getTopAppBarState() = topBarState.asStateFlow()

    fun sourceImage(): Uri = getInitialUri()

    fun selectService(service: String?) = setService(service)

    fun isLimitReached(service: String): Boolean = isServiceLimited(service)

    fun clearMenuSelection() {
        editorState.update { it.copy(selectedService = null) }
    }

    fun updateHistoryFlags() {
        topBarState.update {
            it.copy(canUndo = history.pending.isNotEmpty(), canRedo = history.redo.isNotEmpty())
        }
    }

    fun applyTemplate(template: Template): ApplyResult {
        // When no photo has been collected yet, the current image is added as a single entry. Its
        // crop rectangles cover the whole image, and a failed size lookup gives a 0x0 rectangle.
        if (removedImages.isEmpty()) {
            val editingPhotoUri = AppBridge.getString(appPreferences(), "EDITING_PHOTO_URI")
            val editingPhotoUriValue = editingPhotoUri?.let { Uri.parse(it) }
            val imageUri = editorState.value.editingUri
            val bounds = getImageSize(context, imageUri)
            val centerRect = Rect(0, 0, bounds?.first?.toInt() ?: 0, bounds?.second?.toInt() ?: 0)
            val emptyUri = Uri.EMPTY
            removedImages.add(
                RemovedImageData(
                    imageUri,
                    emptyUri,
                    imageUri,
                    imageUri,
                    emptyUri,
                    centerRect,
                    centerRect,
                    "",
                    editingPhotoUriValue,
                ),
            )
        }

        editorState.update { it.copy(selectedTemplate = template) }

        // Only replaceable concepts need a photo. If there is exactly one and it needs background
        // removal, but the first photo fails e_2.H, the caller is sent to RemoveBG before anything
        // is validated.
        val requiredConcepts = template.nonNullConcepts.filter { it.isReplaceable.orFalse() }
        if (
            requiredConcepts.size == 1 &&
            !requiredConcepts.first().isNotRemoveBg.orFalse() &&
            (removedImages.isEmpty() || !isBackgroundRemoved(removedImages.first()))
            ) {
            return ApplyResult.REMOVE_BACKGROUND
        }

        val photoList: List<RemovedImageData> = removedImages
        // Concepts are matched to removedImages by index. With three required concepts and two
        // photos, index 2 has no photo, so the result is SelectMoreImage.
        requiredConcepts.forEachIndexed { index, concept ->
            val photo = photoList.getOrNull(index)
            val isPhotoValid = photo != null && (isBackgroundRemoved(photo) || concept.isNotRemoveBg.orFalse())
            if (!isPhotoValid) {
                return ApplyResult.IMAGE_PICKER
            }
        }

        removeBackground(buildTemplate(photoList, template))
        return ApplyResult.LAYER_EDITOR
    }

    fun resetState() {
        editorState.update { it.copy(initialService = null) }
    }

    fun openImage(
        uri: Uri,
        service: String? = null,
        showLimited: Boolean = false,
        filters: FilterState? = null,
        adjustment: AdjustState? = null,
        customView: ViewIdsState? = null,
    ) {
        val editorState = editorState

        // In this branch the template already on the editor state wins, and lutTemplate is used
        // only when no template is set. lutTemplate is then cleared so it is not applied a second
        // time.
        if (service == ShrJQQsJggRrBv.ftWbIKXPvDU && editorState.value.selectedTemplate != null) {
            var template = editorState.value.currentAppliedTemplate
            if (template == null) template = editorState.value.selectedTemplate
            editorState.update {
                it.copy(editingUri = uri, selectedService = service, currentAppliedTemplate = template, selectedTemplate = null)
            }
            history.pending.push(
                UndoSnapshot(
                    uri,
                    service,
                    toolGroupFlow.value,
                    editorState.value.currentAppliedTemplate,
                    editorState.value.filterState,
                    editorState.value.adjustState,
                    editorState.value.stickerState,
                ),
            )

            history.redo.clear()
        } else {
            editorState.update {
                it.copy(
                    editingUri = uri,
                    selectedService = service,
                    currentAppliedTemplate = null,
                    selectedTemplate = null,
                    filterState = filters ?: it.filterState,
                    adjustState = adjustment ?: it.adjustState,
                    stickerState = customView ?: it.stickerState,
                )
            }
            // Every push clears the redo stack, so a redo is only possible straight after undos
            // with no new edit between them.
            history.pending.push(
                UndoSnapshot(
                    uri,
                    service ?: "",
                    toolGroupFlow.value,
                    filterState = editorState.value.filterState,
                    adjustState = editorState.value.adjustState,
                    stickerState = editorState.value.stickerState,
                ),
            )

            history.redo.clear()
        }

        // Text state survives only while staying in remove_text or remove_wire. Any other service
        // starts the next text session from a fresh RemoveTextWireUiState.
        if (service != "remove_text" && service != "remove_wire") {
            resetTextState()
        }

        updateHistoryFlags()

        if (service != null) {
            // The limit check runs only when the caller asks for it; init passes true, while
            // filters and background removal pass false.
            if (RemoteConfigManager.getDailyLimitUsageConfig().limitUsageServices?.contains(service).orFalse() && showLimited) {
                checkLimitUsage("editor_preview")
            }
        }

        if (service != XGvXThfTpR.DQmjVr) {
            toolGroupState.update { AssistantUiState() }
        }
    }

    internal fun buildLutList(items: List<LUTItem>) {
        val list = ArrayList<LUTItem>()
        // distinct() keeps categories in first-seen order, and items are grouped per category in
        // that order, no matter how they are interleaved in the input.
        val categories = items.map { it.category }.distinct()

        for (category in categories) {
            val categoryItems = items.filter { it.category == category }
            list.addAll(categoryItems)
            list.add(LUTItemFactory.createDividerItem(category))
        }

        // Drop the divider after the last category
        list.removeLast()
        editorState.update { it.copy(filterTabs = list) }
    }

    suspend fun resolveBackgroundUri(): Uri? {
        val state = editorState
        val filterItem = state.value.filterState
        val lutItem = filterItem?.filterItem
        val adjustment = state.value.adjustState

        // A rendered copy is produced only when a LUT or adjustment is set; otherwise the preview
        // is just the current uri. This runs once, at init.
        return if (lutItem != null || adjustment != null) {
            withContext(Dispatchers.IO) {
                renderEditedImage(context, state.value.editingUri, lutItem, adjustment, filterItem)
            }
        } else {
            state.value.editingUri
        }
    }

    suspend fun loadStickers(): List<StickerTab> {
        val result = safeApiCall { stickerRepository.getEditorStickers() }
        // A network failure falls back to the bundled raw JSON, and a parse failure there gives
        // null. Both null paths end in an empty tab list, never an exception.
        val data = when (result) {
            is CustomResult.Success<*> -> result.data as EditorSticker?
            is CustomResult.Error -> {
                // Fall back to the stickers bundled with the app
                val fallback = context.resources.openRawResource(R.raw.editor_stickers).bufferedReader().use { it.readText() }
                try {
                    Gson().fromJson<EditorSticker>(fallback, object : TypeToken<EditorSticker>() {}.type)
                } catch (e: Exception) {
                    null
                }
            }
        } ?: return emptyList()

        return data.stickerTab?.map { tab ->
            StickerTab(tab.iconUrl, ArrayList(tab.stickers.map { StickerItem(it) }))
        } ?: emptyList()
    }
}


internal fun <T> Stack<T>.peekOrNull(): T? = if (isEmpty()) null else peek()
