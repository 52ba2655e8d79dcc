/*
 * Coroutine body that waits delayMillis, then calls callback once; cancelling during the wait
 * skips the callback.
 */
package app.delayed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class DelayedInvoke(
    private val delayMillis: Long,
    private val callback: () -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(delayMillis)
        callback()
    }
}
