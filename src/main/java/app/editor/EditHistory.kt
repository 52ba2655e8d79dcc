package app.editor

import java.util.Stack

/**
 * The editor's undo history: applied snapshots in pending, undone ones in redo.
 */
class EditHistory {
    val pending = Stack<UndoSnapshot>()
    val redo = Stack<UndoSnapshot>()

    /** The applied snapshots, newest last. */
    val stack get() = pending
}
