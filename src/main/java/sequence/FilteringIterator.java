/*
 * Iterator that yields only those source elements whose predicate result equals the sequence's
 * sendWhen flag, fetching one element ahead. hasNext and next share a three-valued state, so
 * repeated hasNext calls never consume more than one element.
 */
package sequence;

import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.jvm.internal.markers.KMappedMarker;

public final class FilteringIterator implements Iterator, KMappedMarker {

    public final Iterator sourceIterator;
    public final FilteringSequence source;
    /**
     * -1 means not yet computed, 0 means the source is exhausted, and 1 means nextItem holds a
     * ready element.
     */
    public int state = -1;
    public Object nextItem;

    public FilteringIterator(FilteringSequence source) {
        this.source = source;
        this.sourceIterator = source.sequence.iterator();
    }

    public final void calcNext() {
        while (this.sourceIterator.hasNext()) {
            Object item = this.sourceIterator.next();
            FilteringSequence source = this.source;
            // With sendWhen false the test flips, so the iterator keeps the elements the predicate
            // rejects.
            if (!(((Boolean) source.predicate.invoke(item)).booleanValue() == source.sendWhen)) continue;
            this.nextItem = item;
            this.state = 1;
            return;
        }
        this.state = 0;
    }

    public boolean hasNext() {
        if (state == -1) {
            calcNext();
        }
        return (state == 1);
    }

    public Object next() {
        if (state == -1) {
            calcNext();
        }
        // Once the source is exhausted, every further next call throws.
        if (state == 0) {
            throw new NoSuchElementException();
        }
        Object result = this.nextItem;
        // Clearing the slot drops the reference, and resetting the state to -1 makes the following
        // call fetch anew.
        this.nextItem = null;
        this.state = -1;

        return result;
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
