package flows

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/** Collects [flow] into [collector] each time [owner] reaches [state], stopping below it. */
fun <T> collectWithState(flow: Flow<T>, owner: LifecycleOwner, state: Lifecycle.State, collector: FlowCollector<T>) {
    owner.lifecycleScope.launch { owner.repeatOnLifecycle(state) { flow.collect(collector) } }
}
