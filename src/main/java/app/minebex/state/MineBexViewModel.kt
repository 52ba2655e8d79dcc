/*
 * Holds the state of the multi-photo collage screen: the picked uris come from saved state, and
 * one collageState flow carries the layout, ratio, background, filters and per-cell transforms.
 * The three loaders launched in init fill the templates, LUT filters and gradient lists that the
 * bottom menus show. Edits that count as history steps first update collageState and then call
 * pushHistory, which snapshots it into actionHistory and refreshes undoRedoUiStateFlow.
 * restoreState writes a snapshot back. Choosing a layout clears the history, and collageItems is
 * recomputed from the uris and the chosen template.
 */
package app.minebex.state

import android.content.Context
import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.remove.ui2.RemoveViewModel
import app.editor.FilterState
import app.collage2.CollageItemData
import ixvelio.app.remove.screen.editor.adjustment.AdjustItem
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.network.auth.ConnectivityMonitor
import app.remove.scan.ImageProcessor
import app.remove.scan.PremiumBillingManager
import app.remove.scan.RemoteDataSource
import ixvelio.app.remove.network.model.LUTItem
import ixvelio.app.remove.network.model.LUTItemFactory
import ixvelio.app.remove.screen.picker.ImagePickerDelegate
import ixvelio.app.remove.melvovan.data.template.Template

class MineBexViewModel(
    savedStateHandle: SavedStateHandle,
    processor: ImageProcessor,
    billingManager: PremiumBillingManager,
    applicationContext: Context,
    connectivityMonitor: ConnectivityMonitor,
    val projectDao: RemoteDataSource,
    val pickerDelegate: ImagePickerDelegate
) : RemoveViewModel(processor, billingManager, applicationContext, connectivityMonitor),
    ImagePickerDelegate by pickerDelegate {
    /**
     * SavedStateHandle keeps this list under "uris" across process recreation. It is empty until
     * set, and its size decides which layouts applyTemplates keeps.
     */
    val uriFlow = savedStateHandle.getStateFlow("uris", emptyList<Uri>())
    val pickerState = MutableStateFlow(PickerImageState)
    @JvmField
    val collageState = MutableStateFlow(CollageUiState())
    /**
     * distinctUntilChanged on the template means edits to transforms, background or filters do not
     * rebuild the cell list; only a new uri list or a different template does.
     */
    val collageItems =
        toStateFlow(
            combine(
                uriFlow,
                toStateFlow(collageState.asStateFlow().map { it.selectedTemplate }.distinctUntilChanged(), null),
                TemplateListCoroutine() as suspend (List<Uri>, Template?) -> List<CollageItemData>
            ),
            emptyList()
        )
    val colors = MutableStateFlow<List<Any>>(emptyList())
    val adjustItems = MutableStateFlow<List<AdjustItem>>(emptyList())
    val lutFilters = MutableStateFlow<List<LUTItem>>(emptyList())
    /** The gradients the background menu offers as image backdrops (none until they are fetched). */
    val tempState = MutableStateFlow<List<ixvelio.app.remove.melvovan.data.editor.ImageGraphicShape>>(emptyList())

    val undoRedoUiStateFlow = MutableStateFlow(UndoRedoUiState())
    /**
     * Built with capacity 6; pushHistory is the only writer of new entries and selectTemplate the
     * only clearer.
     */
    val actionHistory = UndoHistory<UndoRedoState>(6)
    val pendingState = MutableStateFlow<SaveImageHolder>(SaveIdle)
    /**
     * The layouts whose cells match the number of picked photos; see FilterTemplatesContinuation.
     */
    val templateState = MutableStateFlow<CollageErrorBase>(TemplatesLoading)
    /** The layout cache (LoadTemplatesCoroutine): the process's saved layouts, else the backend's. */
    val templateRepository = TemplateRepository(TemplateLocalDataSource(), TemplateRemoteDataSource(connectivityMonitor))
    /** Every layout the cache gave, before the photo-count filter. */
    val templates = MutableStateFlow<List<Template>>(emptyList())
    /** The cache's error popup; NoError once a load ended (LoadTemplatesContinuation). */
    override val errorState = MutableStateFlow<app.error.ErrorState>(app.error.NoError)

    /**
     * All three loaders run in viewModelScope, so they stop when the view model is cleared; they
     * start together and may finish in any order.
     */
    init {
        viewModelScope.launch(block = LoadTemplatesJob(this, null))
        viewModelScope.launch(block = LoadFiltersJob(this))
        viewModelScope.launch { filterGradientsContinuation(this@MineBexViewModel) }
    }

    // Groups the items by category, each group followed by a divider; the last divider is dropped.
    internal fun setLutFilters(items: List<LUTItem>) {
        val sections = ArrayList<LUTItem>()
        // Categories keep the order of their first appearance in items.
        for (category in items.map { it.category }.distinct()) {
            sections.addAll(items.filter { it.category == category })
            sections.add(LUTItemFactory.createDividerItem(category))
        }
        // Example: A1, A2, B1 gives A1, A2, divider A, B1, divider B, and dropping the last leaves
        // A1, A2, divider A, B1. For an empty input nothing is removed and the list stays empty.
        sections.removeLastOrNull()
        lutFilters.update { sections }
    }

    /**
     * Returns the stored transform of the selected cell, or a fresh default one that is not yet
     * stored (callers persist it with upsertItem). Returns null when no cell is selected.
     */
    fun findSelectedItem(): CollageItemTransform? {
        val selectedItem = collageState.value.selectedItem ?: return null
        return collageState.value.transforms.find { it.collageItemId == selectedItem.id }
            ?: CollageItemTransform(selectedItem.id)
    }

    /**
     * A baseline holding only template and selection, with every other field at its default.
     * pushHistory compares against it to detect an untouched collage, and restoreState(null)
     * resets to it.
     */
    fun currentState(): CollageUiState {
        return CollageUiState(
            selectedTemplate = collageState.value.selectedTemplate,
            selectedItem = collageState.value.selectedItem,
        )
    }

    fun pushHistory() {
        // UndoRedoState needs a non-null template, so without a layout nothing is recorded.
        if (collageState.value.selectedTemplate == null) return
        val unchanged = currentState() == collageState.value
        // An untouched collage with an empty history records nothing. If the state was returned to
        // the defaults after earlier steps, that is pushed as a step.
        if (unchanged && !actionHistory.canUndo()) {
            return
        }
        val state = collageState.value.toUndoRedoState()
        // Data-class equality with the top entry skips duplicates, so repeated commits with no
        // change (for example commitChanges after a panel closes) add no steps.
        if (state != actionHistory.peek()) {
            actionHistory.push(state)
            refreshCanUndoRedo()
        }
    }

    fun setBackgroundColor(color: String) {
        // The update must come before pushHistory, which snapshots collageState.value.
        collageState.update { it.copy(background = ColorBackground(color)) }
        pushHistory()
        logCollageEvent("COLLAGE_CLICK_BACKGROUND_COLOR")
    }

    fun setBackgroundImage(image: ixvelio.app.remove.melvovan.data.editor.ImageGraphicShape) {
        collageState.update { it.copy(background = ImageBackground(image)) }
        pushHistory()
    }

    fun selectTemplate(template: Template) {
        collageState.update { it.copy(selectedTemplate = template) }
        // Undo cannot cross a layout change. The selection itself is not pushed as a step.
        actionHistory.clear()
        refreshCanUndoRedo()
        logCollageEvent("COLLAGE_CLICK_LAYOUT")
    }

    /** The canvas ratio from the ratio menu, a history step. */
    fun selectRatio(ratio: ixvelio.app.remove.screen.minebex.bottommenu.layout.MineBexRatioItem) {
        collageState.update { it.copy(selectedRatio = ratio) }
        pushHistory()
    }

    fun setSelectedItem(item: CollageItemData?) {
        // Selection is not part of UndoRedoState and is never pushed.
        collageState.update { current ->
            current.copy(selectedItem = item)
        }
    }

    fun upsertItem(transform: CollageItemTransform) {
        val currentList = collageState.value.transforms.toMutableList()
        // Replaces the transform with the same collageItemId, or appends one. This does not record
        // history; callers commit via commitChanges.
        val index = currentList.indexOfFirst { it.collageItemId == transform.collageItemId }
        if (index != -1) {
            currentList[index] = transform
        } else {
            currentList.add(transform)
        }
        collageState.update { state ->
            state.copy(
                transforms = currentList
            )
        }
    }

    fun restoreState(state: UndoRedoState?) {
        // Copies every snapshot field but leaves selectedItem as it is, so undo keeps the current
        // selection.
        if (state != null) {
            collageState.update { currentData ->
                currentData.copy(
                    selectedTemplate = state.selectedTemplate,
                    selectedRatio = state.selectedRatio,
                    borderWidth = state.borderWidth,
                    cornerRadius = state.cornerRadius,
                    background = state.background,
                    filterState = state.filterState,
                    adjustState = state.adjustState,
                    transforms = state.transforms,
                )
            }
        } else {
            // With null, everything except template and selection returns to defaults.
            collageState.update { currentState() }
        }
    }

    /**
     * Must follow every push, clear or undo/redo so the buttons match actionHistory.
     */
    fun refreshCanUndoRedo() {
        undoRedoUiStateFlow.update {
            UndoRedoUiState(
                actionHistory.canUndo(),
                actionHistory.canRedo(),
            )
        }
    }

    fun setFilterState(filterState: FilterState?) {
        // A global filter wipes each cell's own filterState and adjustState, so the new filter
        // applies to all cells alike.
        val transforms = collageState.value.transforms.map { it.copy(filterState = null, adjustState = null) }
        collageState.update { state ->
            state.copy(
                filterState = filterState,
                transforms = transforms,
            )
        }
        pushHistory()
    }

    /** The selected cell's own filter (MineBexCallbacks), kept until its panel closes as a history step. */
    fun updatePerImageFilterState(state: FilterState?) {
        // No-op when nothing is selected; not pushed until commitChanges.
        findSelectedItem()?.let { upsertItem(it.copy(filterState = state)) }
    }

    /** A cell edit of the sub-menu (CollageMenuClickListener) as a history step. */
    fun commitChanges() = pushHistory()

    fun setTemplates(list: List<Template>) {
        templates.update { list }
    }

    /** Shows cached layouts as FilterTemplatesContinuation shows fetched ones: those with one cell per photo, the first selected. */
    fun applyTemplates(list: List<Template>) {
        setTemplates(list)
        // Example: three picked uris keep only layouts with three non-null concepts.
        val filtered = list.filter { it.nonNullConcepts.size == uriFlow.value.size }
        templateState.update { TemplateSuccess(ArrayList(filtered)) }
        // With no match the template becomes null, and pushHistory then records nothing.
        collageState.update { it.copy(selectedTemplate = filtered.firstOrNull()) }
    }

    suspend fun fetchTemplates() = loadTemplatesContinuation(this)

    fun setPendingState(state: SaveImageHolder) {
        pendingState.update { state }
    }
}
