package flowutils

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/** Collects the flow into collector from the owner's creation on. */
fun <T> Flow<T>.launchWhenCreated(owner: LifecycleOwner, collector: (T) -> Unit) {
    owner.lifecycleScope.launch { owner.repeatOnLifecycle(Lifecycle.State.CREATED) { collect { collector(it) } } }
}

/** Collects the flow into collector while the owner is at least in state. */
fun <T> Flow<T>.launchWithState(owner: LifecycleOwner, state: Lifecycle.State, collector: (T) -> Unit) {
    owner.lifecycleScope.launch { owner.repeatOnLifecycle(state) { collect { collector(it) } } }
}
