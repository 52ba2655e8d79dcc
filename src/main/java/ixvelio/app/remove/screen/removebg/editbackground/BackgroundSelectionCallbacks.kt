package ixvelio.app.remove.screen.removebg.editbackground

/** What the background list asks of its screen beyond selecting an item. */
interface BackgroundSelectionCallbacks {
    fun launchImagePicker()
}
