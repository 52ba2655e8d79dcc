package history;

/**
 * An entry of ItemStacks' stacks, written from its only caller (ItemStacks.anyFlagged/anyMarked).
 */
public interface StackItem {
    boolean isFlagged();

    boolean isMarked();
}
