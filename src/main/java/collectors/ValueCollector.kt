package collectors

import app.compose.editor.GridEventHandler
import kotlinx.coroutines.flow.FlowCollector

/**
 * Hands each value of a flow to its target; case 3 is a grid's scroll position, the
 * (first visible index, its scroll offset) pair that app.compose.editor.FlowCollector reads.
 */
class ValueCollector(private val target: Any, private val case: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (case) {
            3 -> {
                val position = value as Pair<*, *>
                (target as GridEventHandler).onGridScrolled(position.first as Int, position.second as Int)
            }
            else -> throw IllegalArgumentException("No value collector for case $case")
        }
    }
}
