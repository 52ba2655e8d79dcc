/*
 * Lets a flow be collected through a CaseCollector that wraps the downstream collector, with mode
 * choosing the first argument passed to CaseCollector and how arg is typed. The suppression gives
 * access to the internal AbortFlowException of kotlinx.coroutines.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.remove.ui2

import app.collect.CaseCollector
import app.collect.CollectTarget
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.internal.AbortFlowException

// Wraps an upstream flow; the mode selects how its values are forwarded.
class CollectingFlow(
    val upstream: Flow<Any?>,
    val arg: Any?,
    val mode: Int,
) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (mode) {
            0 -> {
                // Mode 0 requires a StateFlow upstream and an EditorViewModel arg; any other types
                // throw ClassCastException.
                val caseCollector = CaseCollector(3, collector, arg as EditorViewModel)
                (upstream as StateFlow<Any?>).collect(caseCollector)
            }
            1 -> {
                val caseCollector = CaseCollector(6, arg as CollectTarget, collector)
                try {
                    (upstream as SharedFlow<Any?>).collect(caseCollector)
                } catch (ex: AbortFlowException) {
                    // An abort owned by this collector ends collection quietly; one owned by
                    // another collector is rethrown so that collector can handle it.
                    if (ex.owner !== caseCollector) throw ex
                }
            }
            else -> {
                val caseCollector = CaseCollector(8, collector, arg)
                // Any mode other than 0 or 1 accepts any flow and passes arg on uncast.
                upstream.collect(caseCollector)
            }
        }
    }
}
