/*
 * Collects a flow only while the owner's lifecycle is at least the given state, with
 * FlowCollectCoroutine doing each collection.
 */
package app.remove.ui2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

class LifecycleFlowCoroutine(
    private val owner: LifecycleOwner,
    private val state: Lifecycle.State,
    private val flow: Flow<Any?>,
    private val block: (Any?) -> Unit
) {
    suspend operator fun invoke() {
        val lifecycleOwner = this.owner

        // Each time the state is reached, a new collection starts, and it is cancelled when the
        // lifecycle drops below that state; the call returns only once the lifecycle is destroyed.
        lifecycleOwner.lifecycle.repeatOnLifecycle(this.state) { FlowCollectCoroutine(flow, block)() }
    }
}
