/*
 * Turns a JSON list of tool groups into ToolGroup objects, resolving each tool name through the
 * catalog to one of the given editor tools by id. Parsing and filtering run in one pass, and any
 * exception yields an empty list.
 */
package app.aitools

import app.assistant.AssistantTool
import app.assistant.ToolGroup
import app.dialog.binding.EditorTool
import app.network.auth.ConnectivityMonitor
import app.remove.scan.ImageProcessor
import com.google.gson.Gson
import ixvelio.app.remove.network.model.ToolGroupResponse

class AssistantToolMapper(
    val api: ConnectivityMonitor,
    val toolCatalog: ToolCatalog,
    val imageProcessor: ImageProcessor
) {

    val gson by lazy { Gson() }

    // A group is kept only when every one of its tools matches a known editor tool.
    fun parseToolGroups(json: String, availableTools: List<EditorTool>): List<ToolGroup> {
        return try {
            val type = ToolGroupListType().type
            val groups: List<ToolGroupResponse> = gson.fromJson(json, type)
            groups.mapNotNull { group ->
                val tools = group.tools.map { toolResponse ->
                    val toolId = toolCatalog.mapAssistantToolId(toolResponse.toolName)
                    // If ids repeat, the first available tool whose id equals the mapped id wins.
                    val tool = availableTools.firstOrNull { it.id == toolId }
                    if (tool != null) {
                        AssistantTool(toolResponse.toolName, toolResponse.toolArgs, toolResponse.confidenceScore, tool)
                    } else {
                        null
                    }
                }
                // Example: with three tools where one name is unknown, the list holds a null, so
                // that group is dropped; a group with no tools is dropped too.
                if (tools.all { it != null } && tools.isNotEmpty()) {
                    @Suppress("UNCHECKED_CAST")
                    ToolGroup(group.description, (tools as List<AssistantTool>).toMutableList())
                } else {
                    null
                }
            }
        } catch (e: Exception) {
            emptyList()
        }
    }
}
