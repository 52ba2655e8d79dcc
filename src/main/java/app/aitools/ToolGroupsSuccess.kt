/*
 * Either a list of tool groups or an error message.
 */
package app.aitools

sealed class ToolGroupsResult {
    data class Success(val toolGroups: List<app.assistant.ToolGroup>) : ToolGroupsResult()
    data class Error(val message: String) : ToolGroupsResult()
}
