package vector;

/**
 * A vector over a backing array (compose-runtime's MutableVector, whose constructor also takes the
 * size): starts empty, with the given array as its room.
 */
public final class ItemVector {
    public Object[] content;
    public int size;

    public ItemVector(Object[] content) {
        this.content = content;
        this.size = 0;
    }
}
