/*
 * Checks DropSequence and SubSequence. Chained drops fold into one count over the same source
 * unless the sum overflows Int, in which case they nest. take yields the eight items after the
 * skipped prefix. A negative count is rejected. Dropping from a SubSequence stays inside its
 * bounds.
 */
package sequence

import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DropSequenceTest {

    private val numbers = (0 until 20).asSequence()

    @Test
    fun droppingAgainMergesIntoOneSkip() {
        // Dropping 2 more from a drop of 3 gives one DropSequence over the original numbers with
        // count 5.
        val dropped = DropSequence(numbers, 3).drop(2) as DropSequence

        assertSame(numbers, dropped.sequence)
        assertEquals(5, dropped.count)
        assertEquals((5 until 20).toList(), dropped.toList())
    }

    @Test
    fun anOverflowingDropIsNestedInstead() {
        // Int.MAX_VALUE plus 1 would overflow, so the new drop wraps the old one instead of adding
        // to its count.
        val outer = DropSequence(numbers, Int.MAX_VALUE).drop(1) as DropSequence

        assertTrue(outer.sequence is DropSequence)
        assertEquals(1, outer.count)
    }

    @Test
    fun takeGivesTheEightItemsAfterTheSkippedPrefix() {
        // Skipping 3 and taking eight yields 3 through 10.
        assertEquals((3 until 11).toList(), DropSequence(numbers, 3).take().toList())
    }

    @Test(expected = IllegalArgumentException::class)
    fun aNegativeCountIsRejected() {
        DropSequence(numbers, -1)
    }

    @Test
    fun subSequenceDropPastItsRangeIsEmpty() {
        // Bounds 2 and 6 give items 2 to 5, four in all. Dropping 4 reaches the end and leaves
        // nothing, while dropping 2 leaves 4 and 5.
        val sub = SubSequence(numbers, 2, 6)

        assertEquals(listOf(2, 3, 4, 5), sub.toList())
        assertEquals(emptyList<Int>(), sub.drop(4).toList())
        assertEquals(listOf(4, 5), sub.drop(2).toList())
    }
}
