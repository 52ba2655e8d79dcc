/*
 * Waits the given number of milliseconds, then sets goNext to true in the state.
 */
package app.editor.state

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

suspend fun ServiceViewModel.goNext(delay: Long) {
    delay(delay)
    state.update { it.copy(goNext = true) }
}
