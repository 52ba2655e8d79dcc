/*
 * Lazy sequence view that skips the first count elements of another sequence. Repeated drops fold
 * into one count, and a take of eight becomes an index range.
 */
package sequence;

import java.util.Iterator;

import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

public final class DropSequence implements Sequence, DropTakeSequence {
    public final Sequence sequence;
    public final int count;

    public DropSequence(Sequence sequence, int count) {
        this.sequence = sequence;
        this.count = count;

        // A count of zero is allowed and yields every element.
        if (count < 0) {
            String lowerCaseChar = "count must be non-negative, but was " + count + '.';
            throw new IllegalArgumentException(lowerCaseChar.toString());
        }
    }

    @Override
    public Sequence drop(int n) {
        // For example, count 2 followed by drop(3) gives a single DropSequence over the same
        // source with count 5.
        int newCount = this.count + n;
        // A negative sum means the int overflowed, so the drop is nested instead of merged
        return newCount < 0
                ? new DropSequence(this, n)
                : new DropSequence(this.sequence, newCount);
    }

    @Override
    public Iterator iterator() {
        // Skipping is deferred until iteration, so each new iterator walks past count elements
        // again.
        return SequencesKt.drop(this.sequence, this.count).iterator();
    }

    @Override
    public Sequence take() {
        int count = this.count;
        // For count 3 this gives SubSequence(sequence, 3, 11), which is elements 3 through 10; if
        // count + 8 overflows, the take wraps this sequence instead.
        int newCount = count + 8;
        return newCount < 0
                ? SequencesKt.take(this, 8)
                : new SubSequence(this.sequence, count, newCount);
    }
}
