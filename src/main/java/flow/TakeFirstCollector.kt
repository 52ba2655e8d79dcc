@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package flow

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.AbortFlowException
import kotlin.jvm.internal.Ref

/**
 * The collector of kotlinx.coroutines.flow take(1) (the library's take(n) collector with n fixed
 * at one): the first value goes to [downstream], then collection is aborted with [ownershipMarker],
 * which the caller's catch recognises as its own.
 */
class TakeFirstCollector(
    val consumed: Ref.IntRef,
    val downstream: FlowCollector<Any?>,
    val ownershipMarker: Any
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        consumed.element++
        downstream.emit(value)
        throw AbortFlowException(ownershipMarker)
    }
}
