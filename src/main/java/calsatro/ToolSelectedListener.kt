package calsatro

// Called with the tool picked in the remove-object tool selector.
fun interface ToolSelectedListener {
    fun onToolSelected(tool: SpotlightMode)
}
