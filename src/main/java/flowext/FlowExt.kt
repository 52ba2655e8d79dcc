package flowext

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/** Hands each value of the flow to action while owner is at least at state. */
fun <T> Flow<T>.collectAtState(owner: LifecycleOwner, state: Lifecycle.State, action: (T) -> Unit): Job =
    owner.lifecycleScope.launch { owner.repeatOnLifecycle(state) { collect { action(it) } } }

/** As collectAtState, while owner is started. */
fun <T> Flow<T>.collectOnLifecycle(owner: LifecycleOwner, action: (T) -> Unit): Job =
    collectAtState(owner, Lifecycle.State.STARTED, action)
