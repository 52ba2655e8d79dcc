@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package flow

import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.SafeCollector

class CatchCollector(
    val downstream: FlowCollector<Any?>,
    val block: suspend FlowCollector<Any?>.() -> Unit
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        downstream.emit(value)
    }

    // Chạy block trên SafeCollector bọc downstream, rồi tới block của collector lồng bên trong
    suspend fun collectSafely(
    ) {
        // The collector is bound to the current coroutine context, so emissions from block are
        // checked against it.
        val safe = SafeCollector(downstream, currentCoroutineContext())
        try {
            block(safe)
        } catch (e: Throwable) {
            // It is released on both paths. The exception still propagates and skips any nested
            // collectors.
            safe.releaseIntercepted()
            throw e
        }
        safe.releaseIntercepted()

        // tiếp tục chạy block của downstream (nếu downstream cũng là CatchCollector)
        if (downstream is CatchCollector) {
            downstream.collectSafely()
        }
    }
}
