/*
 * Checks that FilteringSequence keeps exactly the items whose predicate result equals its boolean
 * flag, so true keeps matches and false keeps non-matches. It also checks that FilteringIterator
 * throws NoSuchElementException when next is called with nothing left.
 */
package sequence

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FilteringIteratorTest {

    @Test
    fun keepsItemsWhosePredicateMatchesSendWhen() {
        val evens = FilteringSequence(sequenceOf(1, 2, 3, 4), true) { (it as Int) % 2 == 0 }
        val odds = FilteringSequence(sequenceOf(1, 2, 3, 4), false) { (it as Int) % 2 == 0 }

        assertEquals(listOf(2, 4), evens.toList())
        assertEquals(listOf(1, 3), odds.toList())
    }

    @Test(expected = NoSuchElementException::class)
    fun nextPastTheEndThrows() {
        // The predicate never matches and the flag is true, so the single item is filtered out and
        // the iterator is empty from the start.
        val it = FilteringIterator(FilteringSequence(sequenceOf(1), true) { false })

        assertFalse(it.hasNext())
        it.next()
    }
}
