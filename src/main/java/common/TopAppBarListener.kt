package common

/** Clicks of the collage editor's top bar: back, undo, redo and save. */
interface TopAppBarListener {
    fun onBackClick()

    fun onUndoClick()

    fun onRedoClick()

    fun onSaveClick()
}
