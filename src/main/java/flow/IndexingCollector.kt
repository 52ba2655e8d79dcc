package flow

import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

/**
 * IndexingCollector gộp 2 chức năng:
 *  - mode = 0: gói mỗi value thành IndexedValue, counter = index kế tiếp
 *  - mode = 1: nhận IndexedValue, chỉ emit value khi index lớn hơn counter (index đã emit gần nhất)
 */
class IndexingCollector(
    val downstream: FlowCollector<Any?>,
    val counter: Ref.IntRef
) : FlowCollector<Any?> {

    var mode: Int = 0
        private set

    /**
     * Passing the arguments in swapped order is what selects mode 1. The fields are the same, but
     * the behaviour differs.
     */
    constructor(counter: Ref.IntRef, downstream: FlowCollector<Any?>) :
            this(downstream, counter) {
        this.mode = 1
    }

    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> {
                val index = counter.element
                counter.element++
                if (index < 0) throw ArithmeticException("Index overflow has happened")
                downstream.emit(IndexedValue(index, value))
            }

            else -> {
                emitIndexed(value as IndexedValue<Any?>)
            }
        }
    }

    /**
     * emitIndexed được gọi khi mode = 1
     */
    suspend fun emitIndexed(value: IndexedValue<Any?>) {
        val currentIndex = counter.element
        // The comparison is strictly greater, so repeated or older indices are dropped and never
        // move the counter back.
        if (value.index > currentIndex) {
            downstream.emit(value.value)
            // update counter to the actual upstream index
            counter.element = value.index
        }
    }
}
