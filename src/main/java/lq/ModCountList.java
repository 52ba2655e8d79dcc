/*
 * Holds at most one element in the public value and size fields. Only clear changes its structure:
 * it nulls the value, sets size to 0 and bumps AbstractList's modCount. The static accessors
 * expose that count so a ModCountIterator can compare it with the count it started from.
 */
package lq;

import java.util.AbstractList;
import java.util.Iterator;

/**
 * List of at most one value that counts its structural changes, for ModCountIterator's check.
 */
public final class ModCountList extends AbstractList {
    public Object value;
    public int size;

    public ModCountList(Object value) {
        this.value = value;
        this.size = 1;
    }

    /**
     * These three accessors read the same inherited modCount, which AbstractList keeps protected;
     * they differ in name only.
     */
    public static int modCountForIterator(ModCountList list) {
        return list.modCount;
    }

    public static int modCountForCheck(ModCountList list) {
        return list.modCount;
    }

    public static int modCountForMessage(ModCountList list) {
        return list.modCount;
    }

    @Override
    public Object get(int index) {
        if (index < 0 || index >= this.size) {
            throw new IndexOutOfBoundsException("Index: " + index + ", Size: " + this.size);
        }
        return this.value;
    }

    @Override
    public int size() {
        return this.size;
    }

    @Override
    public void clear() {
        this.value = null;
        this.size = 0;
        this.modCount++;
    }

    @Override
    public Iterator iterator() {
        // A size of exactly 1 iterates through ModCountIterator. Any other size, such as 0 after
        // clear, returns the shared empty iterator.
        return this.size == 1 ? new ModCountIterator(this) : java.util.Collections.emptyIterator();
    }
}
