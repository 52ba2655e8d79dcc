/*
 * Supplies a one-shot iterator over the list's single value. hasNext stays true until next is
 * called once. next and remove both compare the list's modification count with the snapshot taken
 * at construction. A mismatch throws ConcurrentModificationException, and remove clears the whole
 * list.
 */
package lq;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

/* Iterates once over the single value held by the list. */
public final class ModCountIterator implements Iterator {
    public boolean done;
    public final int expectedModCount;
    public final ModCountList list;

    public ModCountIterator(ModCountList modCountList) {
        this.list = modCountList;
        // Snapshots the count once, so any list change after construction makes a later next or
        // remove throw.
        this.expectedModCount = ModCountList.modCountForIterator(modCountList);
    }

    public final void checkForComodification() {
        ModCountList modCountList = this.list;
        int i = ModCountList.modCountForCheck(modCountList);
        int i2 = this.expectedModCount;
        if (i != i2) {
            throw new ConcurrentModificationException("ModCount: " + ModCountList.modCountForMessage(modCountList) + "; expected: " + i2);
        }
    }

    @Override
    public final boolean hasNext() {
        return !this.done;
    }

    @Override
    public final Object next() {
        if (!this.done) {
            this.done = true;
            // done is set before the check, so after a failed check hasNext still reports false.
            checkForComodification();
            return this.list.value;
        }
        throw new NoSuchElementException();
    }

    @Override
    public final void remove() {
        checkForComodification();
        this.list.clear();
    }
}
