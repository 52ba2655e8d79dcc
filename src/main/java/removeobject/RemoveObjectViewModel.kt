package removeobject

import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import ixvelio.app.remove.data.SaveImageResult
import androidx.lifecycle.viewModelScope
import app.dispatch2.BitmapLoader
import app.network.auth.ConnectivityMonitor
import app.network.auth.safeApiCall
import app.remove.scan.DetectObjectsAction
import app.remove.scan.EraseObjectRequest
import app.remove.scan.ImageProcessor
import app.remove.scan.ObjectMaskProcessor
import detection.DetectionResult
import app.remove.scan.PremiumBillingManager
import app.remove.ui2.EditorViewModel
import ixvelio.app.remove.R
import ixvelio.app.remove.network.model.CustomResult
import ixvelio.app.remove.network.model.DetectObjectModel
import ixvelio.app.remove.network.model.EraseObjectResponse
import ixvelio.app.remove.network.model.ScanObjectResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import screenstate.Idle
import screenstate.Initial
import screenstate.Loading
import screenstate.RemoveObjectScreenState
import screenstate.Reset
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.Locale
import java.util.Stack

/** What the remove-object screen shows besides the image. */
data class RemoveObjectUiState(
    val isDialogShowing: Boolean = false,
    val isLoading: Boolean = false,
    @JvmField val detectedObjects: List<DetectObjectModel>? = null,
    val suggestObjectIds: List<String> = emptyList(),
    @JvmField val superEraseEnabled: Boolean = false,
    /** The mask ids DetectionResultApplier selects on the pad and the list once, then empties. */
    @JvmField val selectedMaskIds: List<String> = emptyList(),
    /** The tooltips, wire and text masks DetectionResultApplier shows; nothing here sets them yet. */
    @JvmField val showObjectSuggestion: Boolean = false,
    @JvmField val showSecondSuggestion: Boolean = false,
    @JvmField val wireMask: String? = null,
    @JvmField val wireMaskHidden: Boolean = false,
    @JvmField val textMask: String? = null,
    @JvmField val textMaskHidden: Boolean = false,
    /** Read by RemoveObjectInitialLoadJob's syncCollapsedState, which nothing calls. */
    val isVisible: Boolean = false,
) {
    companion object {
        /**
         * The first commit's Java callers (PopupAction) copy the state through copy$default: each
         * set bit of mask keeps that field, a clear bit takes the argument. Bits 0-4 stand for
         * suggestObjectIds, selectedMaskIds (DetectionResultApplier's mask 1021 empties the
         * selection it applied), isLoading, isDialogShowing and superEraseEnabled; the last three
         * flags have no field here and are not read.
         */
        @JvmStatic
        @JvmName("copy\$default")
        @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
        fun copyDefault(
            state: RemoveObjectUiState,
            suggestObjectIds: Any?,
            selectedMaskIds: List<String>?,
            isLoading: Boolean,
            isDialogShowing: Boolean,
            superEraseEnabled: Boolean,
            flag5: Boolean,
            flag6: Boolean,
            flag7: Boolean,
            mask: Int,
        ): RemoveObjectUiState = state.copy(
            suggestObjectIds = if (mask and 1 != 0) state.suggestObjectIds else suggestObjectIds as List<String>,
            selectedMaskIds = if (mask and 2 != 0) state.selectedMaskIds else selectedMaskIds.orEmpty(),
            isLoading = if (mask and 4 != 0) state.isLoading else isLoading,
            isDialogShowing = if (mask and 8 != 0) state.isDialogShowing else isDialogShowing,
            superEraseEnabled = if (mask and 16 != 0) state.superEraseEnabled else superEraseEnabled,
        )
    }
}

/**
 * The erased images of one session: items holds each applied result, newest on top; history
 * holds the results taken off by undo, for redo.
 */
class SessionStack {
    val items = Stack<Bitmap>()
    val history = Stack<Bitmap>()

    fun hasUnsavedChanges(): Boolean = items.isNotEmpty()
}

/**
 * View model of the remove-object screen: loads the photo, scans it for objects on the backend,
 * erases the selected objects and brushed areas there, and keeps the results for undo, redo and
 * save.
 */
class RemoveObjectViewModel(
    settings: ImageProcessor,
    session: PremiumBillingManager,
    context: Context,
    repository: ConnectivityMonitor,
) : EditorViewModel(settings, session, context, repository) {

    val sessionStack = SessionStack()
    val errorDialogFlow = MutableStateFlow<ErrorDialogState>(ErrorDialogState.Idle)
    @JvmField
    val uiStateFlow = MutableStateFlow(RemoveObjectUiState())

    /** The image shown: the photo, or the latest erase result. */
    val bitmapStateFlow = MutableStateFlow<Bitmap?>(null)

    /** The one-off states the screen handles (scan in or empty, erase applied, call failed). */
    val statusFlow = MutableStateFlow<RemoveObjectScreenState>(Initial)

    /** The mask ids of the objects erased in the results applied now. */
    val imageEventFlow = MutableStateFlow<Set<String>>(emptySet())
    private val erasedIds = HashMap<Bitmap, Set<String>>()
    /** The backend's session of each erase result, which a later erase of that result names. */
    private val sessionIds = HashMap<Bitmap, String>()

    /** The image shown at its full size, for the pad's sharp layer. */
    val croppedBitmap: Bitmap? get() = bitmapStateFlow.value
    var originalBitmap: Bitmap? = null
        private set
    var lastSessionId: String? = null
    private var resultSessionId: String? = null

    override fun getTitle(): String = context.getString(R.string.service_remove_objects_title)

    /**
     * The screen shows its loading dialog itself before it asks for an erase, so each hideLoading
     * also tells it to close that dialog, even when this view model's own state was idle already.
     */
    private val loadingHidden = MutableSharedFlow<Boolean>(extraBufferCapacity = 1)
    override val loadingState: Flow<Boolean> = merge(super.loadingState, loadingHidden)

    override fun hideLoading() {
        super.hideLoading()
        loadingHidden.tryEmit(false)
    }

    fun setInput(uri: Uri) {
        // A rebuilt screen (a turn of the phone) asks again: the photo and its erases stay.
        if (originalBitmap != null) return fetchObjectsIfNeeded()
        viewModelScope.launch {
            val bitmap = settings.loadBitmap(uri)
            if (bitmap == null) {
                errorDialogFlow.value = ErrorDialogState.ShowErrorDialog(0)
                return@launch
            }
            originalBitmap = bitmap
            bitmapStateFlow.value = bitmap
            fetchObjectsIfNeeded()
        }
    }

    /** Scans the photo once; a failed scan shows a popup whose confirm scans again. */
    fun fetchObjectsIfNeeded() {
        val bitmap = originalBitmap ?: return
        if (uiStateFlow.value.detectedObjects != null || uiStateFlow.value.isLoading) return
        uiStateFlow.update { it.copy(isLoading = true) }
        // An earlier failure's popup is spent, so the same failure shows again.
        resetError()
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) {
                // The scan uploads the photo as a PNG file; its objects come back with their masks.
                val file = File(context.cacheDir, "scan_preview.png")
                file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                DetectObjectsAction(file, ObjectMaskProcessor(context.applicationContext as Application, repository, settings))()
            }
            uiStateFlow.update { it.copy(isLoading = false) }
            when (result) {
                is CustomResult.Success -> {
                    val response = result.data as DetectionResult
                    lastSessionId = response.sessionId
                    uiStateFlow.update {
                        it.copy(detectedObjects = response.objects, suggestObjectIds = response.suggestObjectIds)
                    }
                    statusFlow.value = if (response.objects.isEmpty()) Idle else Loading
                }
                is CustomResult.Error -> errorDialogFlow.value =
                    ErrorDialogState.ShowConfirmDialog(result.errorCode == 0, FetchObjectsAction.FetchObjects)
            }
        }
    }

    /**
     * Erases the selected objects and the brushed areas, less the restored ones. With nothing
     * selected and no stroke nothing is sent.
     */
    fun submitErase(
        selectedIds: List<String>,
        selectedTypes: List<String>,
        brushBitmap: Bitmap?,
        restoreBitmap: Bitmap?,
        hasStroke: Boolean,
        hasErase: Boolean,
    ) {
        val image = bitmapStateFlow.value ?: return
        val objects = uiStateFlow.value.detectedObjects.orEmpty()
            .filter { selectedIds.contains(it.requiredMaskId) || selectedIds.contains(it.id) }
        if (objects.isEmpty() && !hasStroke) {
            hideLoading()
            return
        }
        // The objects go as the request's mask objects; restore strokes, which cut into them too,
        // fold them into the brush mask instead.
        val restore = if (hasErase) restoreBitmap else null
        val brush = if (hasStroke || restore != null) {
            buildMask(image.width, image.height, if (restore != null) objects else emptyList(), if (hasStroke) brushBitmap else null, restore)
        } else null
        erase(image, brush, if (restore != null) emptyList() else objects, SubmitEraseAction.SubmitErase, objects.map { it.requiredMaskId }.toSet())
    }

    /** A paid user's Super Erase switch: turns the higher-quality erase on or off. */
    fun onSuperEraseClick() {
        uiStateFlow.update { it.copy(superEraseEnabled = !it.superEraseEnabled) }
    }

    /** The suggestion is spent once the user acts on the selection. */
    fun resetUiState() {
        uiStateFlow.update { it.copy(suggestObjectIds = emptyList()) }
    }

    /** Erases the area of backgroundMask once more at the given quality. */
    fun bestErase(quality: EraseQuality, backgroundMask: Bitmap?) {
        val image = bitmapStateFlow.value ?: return
        val mask = buildMask(image.width, image.height, emptyList(), backgroundMask, null)
        erase(image, mask, emptyList(), SuperEraseAction.SubmitBestErase, invokeSd = quality == EraseQuality.BEST)
    }

    /**
     * One erase through the first commit's EraseObjectRequest: the brush mask and the picked
     * objects' masks over the backend's session of the image shown (the scan's for the photo, an
     * erase's result session for its result), or over the image itself when there is none.
     */
    private fun erase(image: Bitmap, brush: Bitmap?, objects: List<DetectObjectModel>, retry: editor.EditorAction, ids: Set<String> = emptySet(), invokeSd: Boolean? = null) {
        uiStateFlow.update { it.copy(isLoading = true) }
        resetError()
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) {
                EraseObjectRequest(
                    sessionId = (if (image === originalBitmap) lastSessionId else sessionIds[image]).orEmpty(),
                    originalImage = image,
                    client = ObjectMaskProcessor(context.applicationContext as Application, repository, settings),
                    maskBase = null,
                    maskBrush = brush,
                    maskText = null,
                    maskWire = null,
                    invokeSd = invokeSd ?: uiStateFlow.value.superEraseEnabled,
                    originalSessionId = lastSessionId,
                    detectedObjects = objects,
                    requiredMaskIds = objects.map { it.requiredMaskId },
                    maskIds = imageEventFlow.value.toList(),
                ).run()
            }
            uiStateFlow.update { it.copy(isLoading = false) }
            hideLoading()
            when (result) {
                is CustomResult.Success -> {
                    val erased = result.data.modifiedBitmap
                    if (erased == null) {
                        errorDialogFlow.value = ErrorDialogState.ShowConfirmDialog(false, retry)
                        return@launch
                    }
                    resultSessionId = result.data.erasedObject.resultSessionId
                    resultSessionId?.let { sessionIds[erased] = it }
                    sessionStack.items.push(erased)
                    sessionStack.history.clear()
                    erasedIds[erased] = ids
                    bitmapStateFlow.value = erased
                    statusFlow.value = Reset
                    publishErased()
                }
                is CustomResult.Error -> errorDialogFlow.value =
                    ErrorDialogState.ShowConfirmDialog(result.errorCode == 0, retry)
            }
        }
    }

    /** Back to the photo: every erase is dropped, undone ones too. */
    fun revert() {
        sessionStack.items.clear()
        sessionStack.history.clear()
        bitmapStateFlow.value = originalBitmap
        publishErased()
    }

    /** Takes back the latest erase; false when there is none. */
    fun undo(): Boolean {
        if (sessionStack.items.isEmpty()) return false
        sessionStack.history.push(sessionStack.items.pop())
        bitmapStateFlow.value = if (sessionStack.items.isEmpty()) originalBitmap else sessionStack.items.peek()
        publishErased()
        return true
    }

    /** Applies the latest undone erase again; false when there is none. */
    fun redo(): Boolean {
        if (sessionStack.history.isEmpty()) return false
        val bitmap = sessionStack.history.pop()
        sessionStack.items.push(bitmap)
        bitmapStateFlow.value = bitmap
        publishErased()
        return true
    }

    private fun publishErased() {
        imageEventFlow.value = sessionStack.items.flatMap { erasedIds[it].orEmpty() }.toSet()
    }

    /** Saves the image shown as a PNG to the gallery; null when writing fails. */
    suspend fun save(): SaveImageResult? {
        val bitmap = bitmapStateFlow.value ?: return null
        return settings.saveBitmapToGallery(bitmap)
    }

    fun resetError() {
        errorDialogFlow.value = ErrorDialogState.Idle
    }

    fun getResultSessionId(): String = bitmapStateFlow.value?.let { sessionIds[it] } ?: lastSessionId ?: ""

    companion object {
        /**
         * The erase mask at the image's size: white where an object's mask, or a brush stroke, is
         * set; black elsewhere and where the restore strokes are.
         */
        fun buildMask(width: Int, height: Int, objects: List<DetectObjectModel>, brush: Bitmap?, restore: Bitmap?): Bitmap {
            val hole = BooleanArray(width * height)
            for (model in objects) {
                val objectMask = runCatching { BitmapLoader.load(model.mask) }.getOrNull() ?: continue
                val pixels = scaledPixels(objectMask, width, height)
                for (i in pixels.indices) if (Color.red(pixels[i]) > 127) hole[i] = true
            }
            brush?.let {
                val pixels = scaledPixels(it, width, height)
                for (i in pixels.indices) if (Color.alpha(pixels[i]) > 0) hole[i] = true
            }
            restore?.let {
                val pixels = scaledPixels(it, width, height)
                for (i in pixels.indices) if (Color.alpha(pixels[i]) > 0) hole[i] = false
            }
            val mask = IntArray(width * height) { if (hole[it]) Color.WHITE else Color.BLACK }
            return Bitmap.createBitmap(mask, width, height, Bitmap.Config.ARGB_8888)
        }

        private fun scaledPixels(bitmap: Bitmap, width: Int, height: Int): IntArray {
            val scaled = if (bitmap.width == width && bitmap.height == height) bitmap
            else Bitmap.createScaledBitmap(bitmap, width, height, false)
            val pixels = IntArray(width * height)
            scaled.getPixels(pixels, 0, width, 0, 0, width, height)
            return pixels
        }

        internal fun pngPart(name: String, bitmap: Bitmap): MultipartBody.Part {
            val bytes = ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
            return MultipartBody.Part.createFormData(name, "$name.png", bytes.toRequestBody("image/png".toMediaType()))
        }
    }
}
