package app.dialog.binding

/**
 * An editor tool the assistant can run, named by its id.
 */
data class EditorTool(val id: String)
