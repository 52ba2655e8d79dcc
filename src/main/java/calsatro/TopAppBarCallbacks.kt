package calsatro

// Clicks of the editor's top app bar.
interface TopAppBarCallbacks {
    fun onBackClick()

    fun onUndoClick()

    fun onUndoLongClick()

    fun onRedoClick()

    fun onSaveClick()
}
