/*
 * Collects upstream through a CallbackProperty that wraps the collector, the action and a
 * reference holder.
 */
package flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

class CollectAdapter(
    val upstream: Flow<Any?>,
    val action: CollectAction
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // A new holder is made on each collect call.
        val sentinel = Ref.ObjectRef<Any?>()
        val wrapper = CallbackProperty(sentinel, collector, action)
        upstream.collect(wrapper)
    }
}
