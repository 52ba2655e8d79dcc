@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.norvitra.ui

import app.editor.FlowTransform
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A [Flow] that passes the values of [source] through a collector chosen by [kind].
 */
internal class MappedFlow(
    private val source: Flow<Any?>,
    private val kind: Int
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // The kind value picks the FlowTransform variant. Any kind outside 0 to 4 falls through to
        // 17.
        when (kind) {
            0 -> source.collect(FlowTransform(collector, 7))
            1 -> source.collect(FlowTransform(collector, 11))
            2 -> {
                // Collection stops quietly when the wrapped collector aborts with this marker
                val ownershipMarker = Any()
                val consumed = kotlin.jvm.internal.Ref.IntRef()
                try {
                    source.collect(flow.TakeFirstCollector(consumed, collector, ownershipMarker))
                } catch (e: kotlinx.coroutines.flow.internal.AbortFlowException) {
                    // Only an abort carrying this exact marker ends collection quietly. Any other
                    // abort is rethrown.
                    if (e.owner !== ownershipMarker) {
                        throw e
                    }
                }
            }
            3 -> source.collect(FlowTransform(collector, 15))
            4 -> source.collect(FlowTransform(collector, 16))
            else -> source.collect(FlowTransform(collector, 17))
        }
    }
}
