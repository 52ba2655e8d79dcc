package app.editor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** [upstream] with each value passed on through the [FlowTransform] of [mode]. */
class StateFlowTransform(val upstream: Flow<Any?>, val mode: Int) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(FlowTransform(collector, mode))
    }
}
