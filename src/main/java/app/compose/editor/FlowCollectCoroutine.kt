package app.compose.editor

import actions.IndexedAction
import actions.StateAction
import callbacks.StateCallback
import gesture.GestureState
import handlers.StateHandler

/**
 * Pointer input block that hands gestures to callbacks bound to [state].
 */
suspend fun app.compose.editor.FlowCollectCoroutine(
    state: GestureState,
) {
    val prefsColor = StateHandler(state, 9)
    val prefsAlpha = StateCallback(state, 8)
    val prefsFontSize = IndexedAction(26)
    val prefsFontWeight = StateAction(state, 6)
    // All four callbacks are bound to the same state, so gestures from every handler update one
    // shared GestureState.
    vh.a_2.b(this, z.c0_2(prefsColor, prefsFontWeight, prefsAlpha, prefsFontSize, null))
}
