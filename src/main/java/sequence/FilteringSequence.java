/*
 * Stores a source sequence, a predicate and the result the predicate must give. iterator hands
 * this object to a new FilteringIterator on each call.
 */
package sequence;

import java.util.Iterator;

import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;

/**
 * Items of sequence whose predicate result equals sendWhen (true: filter, false: filterNot).
 */
public final class FilteringSequence implements Sequence {
    public final Sequence sequence;
    public final boolean sendWhen;
    public final Function1 predicate;

    public FilteringSequence(Sequence sequence, boolean sendWhen, Function1 predicate) {
        this.sequence = sequence;
        this.sendWhen = sendWhen;
        this.predicate = predicate;
    }

    @Override
    public Iterator iterator() {
        // Each call returns a new iterator, so the sequence can be iterated more than once.
        return new FilteringIterator(this);
    }
}
