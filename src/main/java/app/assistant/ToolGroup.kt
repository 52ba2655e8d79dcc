package app.assistant

/**
 * A group of assistant tools suggested together, with the backend's description.
 */
data class ToolGroup(val description: String, val tools: MutableList<AssistantTool>)
