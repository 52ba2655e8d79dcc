package calsatro

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Waits for the holder's delay and then asks it to be dismissed.
 */
internal class AutoDismissJob(
    private val owner: LazyViewStubHolder
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val holder = owner
        // The holder is read once, so the delay and the dismiss callback come from the same
        // instance.
        delay(holder.delayMillis)
        holder.onRequestDismissed()
    }
}
