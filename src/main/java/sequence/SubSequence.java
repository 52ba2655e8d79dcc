/*
 * Lazy view of the elements from position startIndex up to but not including endIndex of another
 * sequence, with the bounds checked at construction to be non-negative and ordered. Further drops
 * and takes narrow the range instead of stacking more wrappers.
 */
package sequence;

import java.util.Iterator;

import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

public final class SubSequence implements Sequence, DropTakeSequence {
    public final Sequence sequence;
    public final int startIndex;
    public final int endIndex;

    public SubSequence(Sequence sequence, int startIndex, int endIndex) {
        this.sequence = sequence;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        if (startIndex < 0) {
            String lowerCaseChar = "startIndex should be non-negative, but is " + startIndex;
            throw new IllegalArgumentException(lowerCaseChar.toString());
        }
        if (endIndex < 0) {
            String lowerCaseChar = "endIndex should be non-negative, but is " + endIndex;
            throw new IllegalArgumentException(lowerCaseChar.toString());
        }
        // Equal bounds are allowed and give an empty range.
        if (endIndex < startIndex) {
            String lowerCaseChar = "endIndex should be not less than startIndex, but was " + endIndex + " < " + startIndex;
            throw new IllegalArgumentException(lowerCaseChar.toString());
        }
    }

    @Override
    public Sequence drop(int n) {
        // For the range 2 to 7, which holds five elements, drop(5) gives the empty sequence and
        // drop(2) gives the range 4 to 7.
        if (n >= this.endIndex - this.startIndex) {
            return SequencesKt.emptySequence();
        }
        return new SubSequence(this.sequence, this.startIndex + n, this.endIndex);
    }

    @Override
    public Iterator iterator() {
        // Skips startIndex elements, then yields at most endIndex minus startIndex of them.
        return SequencesKt.take(SequencesKt.drop(this.sequence, this.startIndex), this.endIndex - this.startIndex).iterator();
    }

    @Override
    public Sequence take() {
        // A range of eight or fewer elements is returned as is; the range 2 to 20 becomes 2 to 10.
        return 8 >= this.endIndex - this.startIndex ? this : new SubSequence(this.sequence, this.startIndex, this.startIndex + 8);
    }
}
