@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.collect

import app.result.ResultHolder
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.AbortFlowException

/**
 * The collectors app.remove.ui2.CollectingFlow builds, one per [kind]:
 * 3 hands on the remaining editor-preview quota of each ResultHolder (first = downstream, second =
 * the editor view model whose state this is), 6 passes values on while the [CollectTarget] (first)
 * accepts them and then aborts the collection with itself as owner (takeWhile; second =
 * downstream), 8 runs the action (second) on each value before handing it on (onEach; first =
 * downstream).
 */
class CaseCollector(val kind: Int, val first: Any?, val second: Any?) : FlowCollector<Any?> {

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        when (kind) {
            3 -> (first as FlowCollector<Any?>).emit((value as ResultHolder).remainingEditorPreview)
            6 -> {
                if (!(first as CollectTarget).invoke(value)) throw AbortFlowException(this)
                (second as FlowCollector<Any?>).emit(value)
            }
            else -> {
                val collector = first as FlowCollector<Any?>
                (second as suspend (Any?) -> Unit).invoke(value)
                collector.emit(value)
            }
        }
    }
}
