/*
 * Waits 300 ms, then asks the requester for focus; cancelling during the wait skips the request.
 */
package signin

import kotlinx.coroutines.delay

suspend fun delayedCall(target: androidx.compose.ui.focus.FocusRequester) {
    delay(300)
    target.requestFocus()
}
