package app.lazylayout;

import java.util.List;

/**
 * One measured item of a lazy list (compose-foundation's LazyListMeasuredItem) as
 * LazyListLayoutInfo.scrollBy moves it: its main-axis offset and size, the (x, y) pairs of its
 * placeables and the animator told about each placeable.
 */
public final class PlanItem {
    /** Looks up the placement animation of one placeable of an item (LazyLayoutItemAnimator.getAnimation). */
    public interface Animator {
        Object a(int placeableIndex, Object key);
    }

    public int offset;
    public final int mainAxisSizeWithSpacings;
    public final int[] placeableOffsets;
    public final boolean isVertical;
    public final List placeables;
    public final Object key;
    public final Animator animator;

    public PlanItem(int offset, int mainAxisSizeWithSpacings, int[] placeableOffsets, boolean isVertical, List placeables, Object key, Animator animator) {
        this.offset = offset;
        this.mainAxisSizeWithSpacings = mainAxisSizeWithSpacings;
        this.placeableOffsets = placeableOffsets;
        this.isVertical = isVertical;
        this.placeables = placeables;
        this.key = key;
        this.animator = animator;
    }
}
