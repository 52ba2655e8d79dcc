package observe

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/** Hands each value of flow to action while owner is at least created. */
fun <T> launchWhenCreated(flow: Flow<T>, owner: LifecycleOwner, action: (T) -> Unit): Job =
    owner.lifecycleScope.launch { owner.repeatOnLifecycle(Lifecycle.State.CREATED) { flow.collect { action(it) } } }
