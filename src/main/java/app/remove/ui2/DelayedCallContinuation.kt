/*
 * Waits the given milliseconds, then asks the view model to refresh; cancelling the coroutine
 * during the delay skips the refresh.
 */
package app.remove.ui2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class DelayedCallContinuation(
    private val delayMs: Long,
    private val viewModel: RemoveViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        delay(delayMs)
        viewModel.refresh()
    }
}
