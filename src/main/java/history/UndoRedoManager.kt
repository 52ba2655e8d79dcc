package history

import java.util.Stack

/**
 * The editor's two history stacks. A new step goes on [undoStack] and clears [redoStack]; undo
 * moves the top step over to [redoStack], redo moves it back.
 */
class UndoRedoManager<T> {
    val undoStack = Stack<T>()
    val redoStack = Stack<T>()

    /** The step undo would revert next, null when there is none. */
    fun currentState(): T? = if (undoStack.isEmpty()) null else undoStack.peek()

    fun lastState(): T? = currentState()

    fun undoList(): List<T> = undoStack.toList()

    fun add(state: T) {
        undoStack.add(state)
        redoStack.clear()
    }
}
