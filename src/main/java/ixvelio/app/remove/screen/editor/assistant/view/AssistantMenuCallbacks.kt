package ixvelio.app.remove.screen.editor.assistant.view

import app.assistant.ToolGroup

/** Told by the assistant panel when a suggested tool group is chosen. */
interface AssistantMenuCallbacks {
    fun onToolGroupClick(toolGroup: ToolGroup)
}
