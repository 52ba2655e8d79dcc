package app.eraser.ui

/** What the editor step watches of its state: how many objects the scan found, and whether it failed. */
data class EraseViewState(val totalObjects: Int, val scanFailed: Boolean)
