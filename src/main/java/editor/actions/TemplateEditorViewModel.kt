/*
 * View model for the template editor, built on EditorViewModel. It exposes mutable save-related
 * state and a Boolean templateLoadFlow. That flow combines the template stored under "data" in the
 * saved state with StateFlows.combinedStatus through ProTemplateGate. On creation it launches
 * ProStatusCheckJob in viewModelScope. The activity calls uploadLocalUri to turn local image URIs
 * into resolved ones for the current templateId.
 */
package editor.actions

import android.content.Context
import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.network.auth.ConnectivityMonitor
import app.remove.scan.ImageProcessor
import app.remove.scan.PremiumBillingManager
import app.remove.ui2.EditorViewModel
import app.melvovan.MelvoVanImageRepository
import app.tasks2.UrlUtils
import history.UndoRedoManager
import ixvelio.app.remove.melvovan.data.template.Template as GraphicTemplateEditorItem
import ixvelio.app.remove.melvovan.screen.editor.main.model.UndoRedoLayerState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import state.StateFlows
import strings.pool.StringPool

class TemplateEditorViewModel(
        savedStateHandle: SavedStateHandle,
        val uploader: MelvoVanImageRepository,
        imageProcessor: ImageProcessor,
        billingManager: PremiumBillingManager,
        context: Context,
        connectivityMonitor: ConnectivityMonitor,
) : EditorViewModel(imageProcessor, billingManager, context, connectivityMonitor) {

    /**
     * Must be set before uploadLocalUri reaches the uploader; otherwise reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var templateId: String
    val uiModel = MutableStateFlow(SaveGalleryUiState())

    val saveQueue = UndoRedoManager<UndoRedoLayerState>()
    /**
     * A set, so selecting the same Uri twice keeps one entry.
     */
    val selectedForSave = mutableSetOf<Uri>()


    /**
     * Starts at LayerIdle before any save runs.
     */
    val saveState = MutableStateFlow(LayerIdle)

    /**
     * Emits false until the combined flow produces a value. The saved template is null while
     * nothing is stored under "data".
     */
    val templateLoadFlow = toStateFlow(
        combine(
            savedStateHandle.getStateFlow<GraphicTemplateEditorItem?>("data", null),
            StateFlows.combinedStatus(),
            ProTemplateGate() as suspend (GraphicTemplateEditorItem?, Boolean) -> Boolean
        ),
        false
    )

    init {
        viewModelScope.launch {
            ProStatusCheckJob(this@TemplateEditorViewModel, null).invokeSuspend(Unit)
        }
    }

    override fun getTitle(): String = StringPool.editorTitle

    /**
     * The uploader is called only when the URI has a path and UrlUtils.isValidPath accepts it. A
     * null path, or one that fails the check, returns the input URI unchanged.
     */
    suspend fun uploadLocalUri(uri: Uri): Uri? = if (uri.path?.let { UrlUtils.isValidPath(it) } == true) {
        uploader.resolveImageUri(uri, templateId)
    } else {
        uri
    }


}
