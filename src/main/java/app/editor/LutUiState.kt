package app.editor

import android.net.Uri
import app.dialog.binding.SnapService
import ixvelio.app.remove.network.model.LUTItem
import ixvelio.app.remove.screen.editor.adjustment.AdjustState
import ixvelio.app.remove.screen.editor.customview.ViewIdsState
import ixvelio.app.remove.melvovan.data.template.Template

/**
 * The editor state's field-wise copy as the decompiled Java jobs call it ([ProgressFlowCollector]):
 * each bit of [mask] set keeps that field of [state] (bit 0 editingUri ... bit 9 stickerState),
 * a clear bit takes the value passed.
 */
object LutUiState {
    @JvmStatic
    fun copy(
        state: EditorUiState,
        editingUri: Uri?,
        initialService: SnapService?,
        selectedService: String?,
        currentAppliedTemplate: Template?,
        selectedTemplate: Template?,
        reachLimit: Boolean,
        filterState: FilterState?,
        filterTabs: List<LUTItem>?,
        adjustState: AdjustState?,
        stickerState: ViewIdsState?,
        mask: Int
    ): EditorUiState = EditorUiState(
        if (mask and 1 != 0) state.editingUri else editingUri!!,
        if (mask and 2 != 0) state.initialService else initialService,
        if (mask and 4 != 0) state.selectedService else selectedService,
        if (mask and 8 != 0) state.currentAppliedTemplate else currentAppliedTemplate,
        if (mask and 16 != 0) state.selectedTemplate else selectedTemplate,
        if (mask and 32 != 0) state.reachLimit else reachLimit,
        if (mask and 64 != 0) state.filterState else filterState,
        if (mask and 128 != 0) state.filterTabs else filterTabs.orEmpty(),
        if (mask and 256 != 0) state.adjustState else adjustState,
        if (mask and 512 != 0) state.stickerState else stickerState
    )
}
