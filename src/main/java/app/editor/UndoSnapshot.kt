/*
 * Groups the image URI, service, assistant state and applied template, filter, adjust and sticker
 * states.
 */
package app.editor

import android.net.Uri
import ixvelio.app.remove.screen.editor.adjustment.AdjustState
import ixvelio.app.remove.screen.editor.customview.ViewIdsState
import ixvelio.app.remove.melvovan.data.template.Template

/**
 * Only appliedTemplate may be omitted, and it then defaults to null.
 */
data class UndoSnapshot(
    val uri: Uri,
    val service: String,
    val assistantUiState: AssistantUiState,
    val appliedTemplate: Template? = null,
    val filterState: FilterState?,
    val adjustState: AdjustState?,
    val stickerState: ViewIdsState?
)
