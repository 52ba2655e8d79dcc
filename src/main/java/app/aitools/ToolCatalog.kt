package app.aitools

import app.dialog.binding.EditorTool
import app.remove.scan.RemoteConfigManager

/**
 * The editor tools the assistant may suggest: the services the remote config enables, by id, and
 * the editor tool each of the backend's assistant tool names stands for.
 */
class ToolCatalog {

    val styles: List<EditorTool>
        get() = RemoteConfigManager.enabledServices().map { EditorTool(it.service) }

    /** The editor tool id for an assistant tool name, or null for tools the editor lacks. */
    fun mapAssistantToolId(assistantToolId: String): String? = when (assistantToolId) {
        "enhance" -> "enhance_image"
        "imagen", "fairy_ai", "artgen" -> "anime"
        "sky" -> "sky_wizard"
        "skin" -> "ai_skin"
        "restore" -> "restoration"
        "remove_background", "bgen" -> "remove_background"
        "remove_object" -> "remove_object"
        "remove_text" -> "remove_text"
        "remove_wire" -> "remove_wire"
        "auto_light" -> "auto_light"
        "hairstyler" -> "hair_ai"
        "restyle" -> "restyle"
        else -> null
    }
}
