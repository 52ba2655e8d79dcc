/*
 * Sets up a vertical drag detector on the pointer input scope whose four callbacks are built from
 * the gesture state and fixed numeric tags.
 */
package app.compose.editor

import actions.IndexedAction
import actions.StateAction
import callbacks.StateCallback
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.ui.input.pointer.PointerInputScope
import app.compose.editor.DraggableState as GestureState
import handlers.StateHandler

/**
 * Pointer input block that hands gestures to callbacks bound to [state].
 */
suspend fun PointerInputScope.FlowCollectCoroutine(
    state: GestureState,
) {
    val prefsColor = StateHandler(state, 9)
    val prefsAlpha = StateCallback(state, 8)
    val prefsFontSize = IndexedAction(26)
    val prefsFontWeight = StateAction(state, 6)
    // Arguments are positional onDragStart, onDragEnd, onDragCancel and onVerticalDrag, so
    // reordering them rewires which event reaches which callback.
    detectVerticalDragGestures(prefsColor, prefsAlpha, prefsFontSize, prefsFontWeight)
}
