package app.assistant

import app.dialog.binding.EditorTool

/**
 * One tool the assistant chose, with its arguments and confidence, matched to an editor tool.
 */
data class AssistantTool(
    val toolName: String,
    val toolArgs: Map<String, String>?,
    val confidenceScore: Double,
    val tool: EditorTool,
)
