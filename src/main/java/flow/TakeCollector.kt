package flow

import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

/**
 * TakeCollector bỏ qua `limit` giá trị đầu tiên, sau đó chuyển tiếp các giá trị còn lại xuống downstream.
 */
class TakeCollector(
    val counter: Ref.IntRef,
    val limit: Int,
    val downstream: FlowCollector<Any?>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val current = counter.element
        // The counter stops at limit, so with limit 2 the first two values are dropped and every
        // later one is forwarded.
        if (current < limit) {
            counter.element = current + 1
            // **không emit** value khi chưa bỏ qua đủ `limit` giá trị
            return
        }
        downstream.emit(value)
    }
}
