package flow

import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.FlowCollector

/**
 * CombinedFlow's step (kotlinx.coroutines' combine transform): emits the two-argument transform
 * of the latest values of both flows. The completion of the suspend lambda is the one of each call.
 */
class CombineTransform(
    private val transform: Function3<Any?, Any?, Continuation<Any?>, Any?>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Any?>?,
) : suspend (FlowCollector<Any?>, Array<Any?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>, values: Array<Any?>) {
        @Suppress("UNCHECKED_CAST")
        collector.emit((transform as suspend (Any?, Any?) -> Any?)(values[0], values[1]))
    }
}
