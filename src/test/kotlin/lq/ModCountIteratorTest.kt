/*
 * Checks ModCountIterator over a one-value ModCountList. It yields the value once and then reports
 * no more. A next call after the list was cleared throws ConcurrentModificationException. A remove
 * after next empties the list.
 */
package lq

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.ConcurrentModificationException

@RunWith(RobolectricTestRunner::class)
class ModCountIteratorTest {

    @Test
    fun yieldsTheSingleValueOnce() {
        val it = ModCountIterator(ModCountList("x"))

        assertEquals("x", it.next())
        assertFalse(it.hasNext())
    }

    @Test(expected = ConcurrentModificationException::class)
    fun nextFailsWhenTheListChangedAfterTheIteratorWasMade() {
        val list = ModCountList("x")
        val it = ModCountIterator(list)
        // The change comes after the iterator was created, so the following next must throw; the
        // test passes only on that exception.
        list.clear()

        it.next()
    }

    @Test
    fun removeClearsTheList() {
        val list = ModCountList("x")
        val it = ModCountIterator(list)
        it.next()
        it.remove()

        assertTrue(list.isEmpty())
    }
}
