/*
 * Wraps an untyped source as a Flow and lets the index choose how it is emitted. Index 1 emits
 * each array element, and index 2 emits the source as one value. Index 0, index 3 and all other
 * indexes collect the source as a flow through MappingCollector with codes 4, 13 and 18. A source
 * of the wrong type fails only when collected.
 */
package app.melrotia

import app.editor.FlowTransform as MappingCollector
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FlowAdapter(private val source: Any?, private val index: Int) : Flow<Any?> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (index) {
            0 -> (source as Flow<Any?>).collect(MappingCollector(collector, 4))
            // emits every element of the wrapped array in order
            1 -> for (item in source as Array<*>) {
                collector.emit(item)
            }
            2 -> collector.emit(source)
            3 -> (source as Flow<Any?>).collect(MappingCollector(collector, 13))
            else -> (source as Flow<Any?>).collect(MappingCollector(collector, 18))
        }
    }
}
