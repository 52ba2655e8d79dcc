/*
 * Collects the flow with collectLatest through a CollectFlowBlock wrapping the block, and suspends
 * until the flow ends or the collection is cancelled.
 */
package app.remove.ui2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

class FlowCollectCoroutine(private val flow: Flow<Any?>, private val block: (Any?) -> Unit) {
    suspend operator fun invoke() {
        this.flow.collectLatest(CollectFlowBlock(this.block))
    }
}
