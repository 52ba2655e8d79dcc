package app.flow

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * Collects the flow while owner is at least state; collection stops below it and starts again
 * when owner comes back.
 */
fun <T> Flow<T>.observe(owner: LifecycleOwner, state: Lifecycle.State, block: (T) -> Unit): Job =
    owner.lifecycleScope.launch {
        owner.repeatOnLifecycle(state) {
            collect { block(it) }
        }
    }

/** Collects one-shot events while owner is at least STARTED. */
fun <T> Flow<T>.observeEvents(owner: LifecycleOwner, block: (T) -> Unit): Job =
    observe(owner, Lifecycle.State.STARTED, block)
