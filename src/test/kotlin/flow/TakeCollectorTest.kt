/*
 * Tests the flow collectors directly against flowOf sources, each forwarding into a list.
 * TakeCollector drops values until its shared counter reaches the limit. IndexingCollector has two
 * forms: one numbers values from a counter, the other lets an IndexedValue through only when its
 * index is higher than the last one seen. CatchCollector runs its block with the downstream as
 * receiver.
 */
package flow

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import kotlin.jvm.internal.Ref

@RunWith(RobolectricTestRunner::class)
class TakeCollectorTest {

    /**
     * A downstream collector that appends each value to the given list.
     */
    private fun collecting(into: MutableList<Any?>) = FlowCollector<Any?> { into.add(it) }

    @Test
    fun dropsTheFirstLimitValuesAndForwardsTheRest() = runBlocking {
        val out = mutableListOf<Any?>()
        val counter = Ref.IntRef()
        // With a limit of 2, values 1 and 2 are dropped and 3 and 4 are forwarded.
        flowOf(1, 2, 3, 4).collect(TakeCollector(counter, 2, collecting(out)))

        assertEquals(listOf(3, 4), out)
        // After four values the counter reads 2, equal to the limit.
        assertEquals(2, counter.element)
    }

    @Test
    fun indexingModeNumbersEachValueFromTheCounter() = runBlocking {
        val out = mutableListOf<Any?>()
        // Built from the downstream and a counter, it wraps the values as IndexedValue(0, "a") and
        // IndexedValue(1, "b").
        flowOf("a", "b").collect(IndexingCollector(collecting(out), Ref.IntRef()))

        assertEquals(listOf(IndexedValue(0, "a"), IndexedValue(1, "b")), out)
    }

    @Test
    fun indexedModeDropsRepeatedAndOlderIndices() = runBlocking {
        val out = mutableListOf<Any?>()
        // Starting at -1 lets index 0 through.
        val last = Ref.IntRef().apply { element = -1 }
        flowOf(IndexedValue(0, "a"), IndexedValue(0, "again"), IndexedValue(2, "c"), IndexedValue(1, "old"))
            .collect(IndexingCollector(last, collecting(out)))

        // Trace: 0 > -1 passes and last becomes 0; the repeated 0 is dropped; 2 passes and last
        // becomes 2; 1 is older and dropped.
        assertEquals(listOf("a", "c"), out)
        assertEquals(2, last.element)
    }

    @Test
    fun catchCollectorRunsItsBlockOnTheDownstream() = runBlocking {
        val out = mutableListOf<Any?>()
        // emit in the block goes to the downstream list.
        CatchCollector(collecting(out)) { emit("fallback") }.collectSafely()

        assertEquals(listOf("fallback"), out)
    }
}
