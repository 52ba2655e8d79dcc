package flow

import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

/**
 * The collector of [CollectAdapter]: passes a value on only when its key is not equivalent to the
 * key of the value passed before; [previousKey] holds that key for one collection.
 */
class CallbackProperty(
    val previousKey: Ref.ObjectRef<Any?>,
    val downstream: FlowCollector<Any?>,
    val action: CollectAction
) : FlowCollector<Any?> {
    init {
        previousKey.element = Unset
    }

    override suspend fun emit(value: Any?) {
        val key = action.keySelector(value)
        val previous = previousKey.element
        if (previous === Unset || !action.areEquivalent(previous, key)) {
            previousKey.element = key
            downstream.emit(value)
        }
    }

    private object Unset
}
