package common

import ixvelio.app.remove.network.model.LUTItem

/** A filter picked in a collage tool menu. */
interface ToolCallbacks {
    fun onFilterSelected(item: LUTItem)
}
