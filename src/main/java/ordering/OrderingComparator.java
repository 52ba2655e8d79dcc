package ordering;

import java.util.Comparator;

import comparison.ComparatorUtils;
import entries.Bookmark;
import entries.Entry;
import entries.Folder;
import entries.Link;
import entries.Shortcut;
import extraction.Extractor;
import markers.Marker;

/**
 * Orders entries by descending rank, then by name; the id picks between entry ordering (0) and
 * link text ordering (any other value).
 */
public final class OrderingComparator implements Comparator {
    public static final OrderingComparator INSTANCE = new OrderingComparator(0);

    public final int id;

    public OrderingComparator(int id) {
        this.id = id;
    }

    // Higher ranks sort first.
    public static final int rank(Entry entry) {
        if (BrushState.isPrimary(entry)) {
            return 8;
        } else if (entry instanceof Folder) {
            return 7;
        } else if (entry instanceof Bookmark) {
            // A bookmark without a target ranks above one with a target; shortcuts follow the same
            // rule one step lower.
            return ((Bookmark) entry).getTarget() != null ? 5 : 6;
        } else if (entry instanceof Shortcut) {
            return ((Shortcut) entry).getTarget() != null ? 3 : 4;
        } else if (entry instanceof Link) {
            return 2;
        } else {
            return entry instanceof Marker ? 1 : 0;
        }
    }

    @Override
    public final int compare(Object first, Object second) {
        Integer result;
        switch (id) {
            case 0:
                Entry firstEntry = (Entry) first;
                Entry secondEntry = (Entry) second;
                // Reversed subtraction puts the higher rank first; ranks stay within 0 to 8, so
                // the difference cannot overflow.
                int rankDiff = rank(secondEntry) - rank(firstEntry);
                if (rankDiff != 0) {
                    result = rankDiff;
                } else if (BrushState.hasKind(firstEntry, 4) && BrushState.hasKind(secondEntry, 4)) {
                    result = 0;
                } else {
                    result = firstEntry.getName().value.compareTo(secondEntry.getName().value);
                    if (result == 0) {
                        // A name tie is turned into null and then mapped back to 0 below, so the
                        // result is the same either way.
                        result = null;
                    }
                }

                return result != null ? result : 0;
            default:
                // Casts both arguments to Link, so any other type throws ClassCastException.
                return ComparatorUtils.compare(Extractor.extract((Link) first).asText(), Extractor.extract((Link) second).asText());
        }
    }
}
