package app.editor

import android.net.Uri
import app.assistant.ToolGroup
import ixvelio.app.remove.screen.editor.assistant.view.WalkthroughScreen
import ixvelio.app.remove.screen.editor.assistant.view.ApplyingTool

/**
 * All fields default to empty or false, giving the state before any image is loaded.
 */
data class AssistantUiState(
    val originalUri: Uri? = null,
    val toolGroups: List<ToolGroup>? = null,
    val selectedToolGroup: ToolGroup? = null,
    val loadingMessage: WalkthroughScreen? = null,
    val applyingToolMessage: ApplyingTool? = null,
    val isAnalyzingImage: Boolean = false,
    val isAnalyzingImageError: Boolean = false
)
