package app.editor

import android.net.Uri
import app.coroutines.AppBridge
import app.dialog.binding.SnapService
import ixvelio.app.remove.network.model.LUTItem
import ixvelio.app.remove.screen.editor.adjustment.AdjustState
import ixvelio.app.remove.screen.editor.customview.ViewIdsState
import ixvelio.app.remove.melvovan.data.template.Template

data class EditorUiState(
    val editingUri: Uri,
    val initialService: SnapService? = null,
    val selectedService: String? = null,
    val currentAppliedTemplate: Template? = null,
    val selectedTemplate: Template? = null,
    val reachLimit: Boolean = false,
    val filterState: FilterState? = null,
    val filterTabs: List<LUTItem> = emptyList(),
    val adjustState: AdjustState? = null,
    val stickerState: ViewIdsState? = null
) {
    /**
     * Always false for premium users. Otherwise locked when the applied filter item is premium or
     * the applied template requires pro. Null filter or template counts as unlocked, and
     * selectedTemplate is never checked.
     */
    fun isLocked(): Boolean =
        !AppBridge.isPremiumUser() && ((filterState?.filterItem?.premium == true) || (currentAppliedTemplate?.requiredPro == true))

    /** The watermark gives way to the pro banner while a locked filter or template is shown. */
    fun hidesWatermark(): Boolean = isLocked()

    /** The image the edits are rendered from. */
    val originalUri: Uri get() = editingUri

    /** The applied LUT filter with its strength. */
    val selectedLut: FilterState? get() = filterState

    /** The template applied to the image, and the selected service. */
    val template: Template? get() = currentAppliedTemplate
    val service: String? get() = selectedService
    val uri: Uri get() = editingUri
}
