package sequence;

import kotlin.sequences.Sequence;

/**
 * A sequence that merges a further drop, or the take of 8 items, into itself instead of wrapping.
 */
public interface DropTakeSequence extends Sequence {
    Sequence drop(int n);

    Sequence take();
}
