/*
 * Immutable UI state for the assistant: the source image, the available and selected tool groups,
 * loading and applying messages, and two analysis flags, with every field defaulting to null or
 * false.
 */
package app.editor

import android.net.Uri
import app.assistant.ToolGroup
import ixvelio.app.remove.screen.editor.assistant.view.WalkthroughScreen
import ixvelio.app.remove.screen.editor.assistant.view.ApplyingTool

data class AssistantUiState(
    val originalUri: Uri? = null,
    val toolGroups: List<ToolGroup>? = null,
    val selectedToolGroup: ToolGroup? = null,
    val loadingMessage: WalkthroughScreen? = null,
    val applyingToolMessage: ApplyingTool? = null,
    val isAnalyzingImage: Boolean = false,
    val isAnalyzingImageError: Boolean = false
) {
    /**
     * The static copy takes a full set of values plus a mask; for example, mask 126 sets every bit
     * but bit 0, so only originalUri comes from the argument and the other six fields stay as in
     * state. Mask 0 builds purely from the arguments.
     */
    companion object {
        /** The copy as the decompiled [AssistResultHandler] calls it: each bit of [mask] set keeps that field of [state] (bit 0 originalUri ... bit 6 isAnalyzingImageError). */
        @JvmStatic
        fun copy(
            state: AssistantUiState, originalUri: Uri?, toolGroups: List<ToolGroup>?, selectedToolGroup: ToolGroup?, loadingMessage: WalkthroughScreen?,
            applyingToolMessage: ApplyingTool?, isAnalyzingImage: Boolean, isAnalyzingImageError: Boolean, mask: Int
        ) = AssistantUiState(
            if (mask and 1 != 0) state.originalUri else originalUri,
            if (mask and 2 != 0) state.toolGroups else toolGroups,
            if (mask and 4 != 0) state.selectedToolGroup else selectedToolGroup,
            if (mask and 8 != 0) state.loadingMessage else loadingMessage,
            if (mask and 16 != 0) state.applyingToolMessage else applyingToolMessage,
            if (mask and 32 != 0) state.isAnalyzingImage else isAnalyzingImage,
            if (mask and 64 != 0) state.isAnalyzingImageError else isAnalyzingImageError
        )
    }
}
