/*
 * Implements a Flow whose collect behaviour depends on mode. Mode 0 adapts a state flow into
 * sizes, mode 1 runs a suspending builder block, and any other mode turns an offset flow's strings
 * into SaveCounter values.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.di2

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.SafeCollector

class FlowWrapper private constructor(
    val mode: Int,
    val wrapped: Any,
) : Flow<Any?> {

    /**
     * Stores the flow as the wrapped value, and the mode chooses which cast collect applies to it.
     */
    constructor(flow: Flow<*>, mode: Int) : this(mode, flow)

    override suspend fun collect(collector: FlowCollector<Any?>){
        when(mode){
            0 -> {
                (wrapped as kotlinx.coroutines.flow.MutableStateFlow<*>).collect(ConfigEmitter(collector, 0)
                )
            }
            1 -> {
                // Runs the builder block against a collector bound to the current context.
                val scope = SafeCollector(collector, coroutineContext)
                try {
                    @Suppress("UNCHECKED_CAST")
                    val block = wrapped as suspend FlowCollector<Any?>.() -> Unit
                    block(scope)
                } finally {
                    // Runs even when the block throws or is cancelled, so the collector's
                    // intercepted continuation is always released.
                    scope.releaseIntercepted()
                }
            }
            else -> {
                (wrapped as flow.OffsetFlow).collect(
                    ConfigEmitter(collector, 8)
                )
            }
        }
    }

    /**
     * Fixes mode 1 so collect invokes the block directly instead of collecting a flow.
     */
    constructor(callback: suspend FlowCollector<Any?>.() -> Unit) : this(
        1,
        callback,
    )
}
