package ixvelio.app.remove.screen.editor.customview

/**
 * Receives the text menu's button taps.
 */
interface AddTextMenuCallbacks {
    fun onAddTextMenuAction(action: Action)
}

/**
 * The text menu's buttons.
 */
enum class Action {
    Add,
    Edit,
    Style,
    Font,
    Flip,
    Delete,
}
