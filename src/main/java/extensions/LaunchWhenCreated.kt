/*
 * Starts a coroutine in the owner's lifecycle scope that hands each flow value to collector on the
 * main thread.
 */
package extensions

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/** Collects flow into collector from the owner's creation on. */
fun <T> launchWhenCreated(flow: Flow<T>, owner: LifecycleOwner, collector: (T) -> Unit) {
    // Collection stops when the owner is destroyed, since repeatOnLifecycle cancels its block
    // below CREATED.
    owner.lifecycleScope.launch { owner.repeatOnLifecycle(Lifecycle.State.CREATED) { flow.collect { collector(it) } } }
}
