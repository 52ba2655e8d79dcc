package app.remove.scan;

import history.StackItem;
import java.util.Stack;

// Holds two stacks; `items` contains StackItem entries.
public final class ItemStacks {

    public final Stack items = new Stack();
    public final Stack pending = new Stack();

    public final boolean hasItems() {
        return !items.isEmpty();
    }

    // Returns `true` when any element in `items` is flagged.
    public final boolean anyFlagged() {
        Stack collection = items;
        // The null check is redundant because `items` is final and always set; the empty case
        // returns false.
        if (collection != null && collection.isEmpty()) {
            return false;
        }
        for (Object item : collection) {
            // Each element is cast to StackItem, so pushing any other type onto `items` makes this
            // throw ClassCastException.
            if (((StackItem) item).isFlagged()) {
                return true;
            }
        }
        return false;
    }

    // Returns `true` when any element in `items` is marked.
    public final boolean anyMarked() {
        Stack collection = items;
        if (collection != null && collection.isEmpty()) {
            return false;
        }
        for (Object item : collection) {
            // The same cast rule applies here: `items` may hold only StackItem entries.
            if (((StackItem) item).isMarked()) {
                return true;
            }
        }
        return false;
    }
}
