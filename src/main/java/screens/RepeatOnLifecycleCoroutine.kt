/*
 * Collects flow each time the owner reaches state and passes every value to block. Collection
 * stops below that state and restarts on re-entry, and the call suspends until the lifecycle is
 * destroyed.
 */
package screens

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

suspend fun <T> repeatOnLifecycleCoroutine(
    lifecycleOwner: LifecycleOwner,
    state: Lifecycle.State,
    flow: Flow<T>,
    block: (T) -> Unit
) {
    lifecycleOwner.lifecycle.repeatOnLifecycle(state) {
        flow.collectLatest { block(it) }
    }
}
