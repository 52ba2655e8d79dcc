package app.assistant

import app.dialog.binding.EditorTool
import app.dialog.binding.SnapService
import app.remove.scan.RemoteConfigManager

/**
 * One tool the assistant chose, with its arguments and confidence, matched to an editor tool.
 */
data class AssistantTool(
    val toolName: String,
    val toolArgs: Map<String, String>?,
    val confidenceScore: Double,
    val tool: EditorTool,
) {
    /** The enabled editor service this tool opens, with its labels and icon. */
    val descriptor: SnapService
        get() = RemoteConfigManager.enabledServices().first { it.service == tool.id }

    /** The tool's arguments from the backend (a style id, a sky's url), if any. */
    fun options(): Map<String, String>? = toolArgs
}
