package app.compose.editor

/** Told the grid's first visible item and its scroll offset each time either changes (FlowCollector). */
fun interface GridEventHandler {
    fun onGridScrolled(firstVisibleIndex: Int, scrollOffset: Int)
}
