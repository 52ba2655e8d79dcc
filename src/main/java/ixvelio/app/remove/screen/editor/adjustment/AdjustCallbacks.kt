package ixvelio.app.remove.screen.editor.adjustment

/** Told by the adjust menu when an item is applied, reset, changed or the values move. */
interface AdjustCallbacks {
    fun onAdjustApplied(item: AdjustItem)

    fun onAdjustReset()

    fun onAdjustItemChanged(adjustItem: AdjustItem)

    fun onItemsChanged(items: List<AdjustItem>)
}
