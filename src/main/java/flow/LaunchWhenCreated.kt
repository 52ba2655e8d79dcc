package flow

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.Flow

/** Collects the flow into collector while owner is at least created. */
fun <T> Flow<T>.launchWhenCreated(owner: LifecycleOwner, collector: (T) -> Unit) {
    owner.lifecycleScope.launchWhenCreated { collect { collector(it) } }
}
