package app.lazylayout;

import androidx.compose.ui.Alignment;
import androidx.compose.ui.layout.Placeable;
import androidx.compose.ui.unit.LayoutDirection;

import java.util.List;

/**
 * One measured item of a lazy list (compose-foundation's LazyListMeasuredItem), built as
 * Mp3FrameReader's item provider builds it; LazyListLayoutInfo.scrollBy moves its main-axis
 * offset and the (x, y) pairs of its placeables and tells the animator about each placeable.
 */
public final class PlanItem {
    /** Looks up the placement animation of one placeable of an item (LazyLayoutItemAnimator.getAnimation). */
    public interface Animator {
        Object a(int placeableIndex, Object key);
    }

    public final int index;
    public int offset;
    public final int mainAxisSize;
    public final int mainAxisSizeWithSpacings;
    public final int crossAxisSize;
    public final int[] placeableOffsets;
    public final boolean isVertical;
    public final List placeables;
    public final Alignment.Horizontal horizontalAlignment;
    public final Alignment.Vertical verticalAlignment;
    public final LayoutDirection layoutDirection;
    public final boolean reverseLayout;
    public final int beforeContentPadding;
    public final int afterContentPadding;
    public final long visualOffset;
    public final Object key;
    public final Object contentType;
    public final Animator animator;
    public final long constraints;

    public PlanItem(int index, List placeables, boolean isVertical, Alignment.Horizontal horizontalAlignment,
            Alignment.Vertical verticalAlignment, LayoutDirection layoutDirection, boolean reverseLayout,
            int beforeContentPadding, int afterContentPadding, int spacing, long visualOffset, Object key,
            Object contentType, Animator animator, long constraints) {
        this.index = index;
        this.placeables = placeables;
        this.isVertical = isVertical;
        this.horizontalAlignment = horizontalAlignment;
        this.verticalAlignment = verticalAlignment;
        this.layoutDirection = layoutDirection;
        this.reverseLayout = reverseLayout;
        this.beforeContentPadding = beforeContentPadding;
        this.afterContentPadding = afterContentPadding;
        this.visualOffset = visualOffset;
        this.key = key;
        this.contentType = contentType;
        this.animator = animator;
        this.constraints = constraints;
        // The main axis sums the placeables' sizes; the cross axis takes the largest.
        int main = 0;
        int cross = 0;
        for (Object item : placeables) {
            Placeable placeable = (Placeable) item;
            main += isVertical ? placeable.getHeight() : placeable.getWidth();
            cross = Math.max(cross, isVertical ? placeable.getWidth() : placeable.getHeight());
        }
        this.mainAxisSize = main;
        this.mainAxisSizeWithSpacings = Math.max(main + spacing, 0);
        this.crossAxisSize = cross;
        this.placeableOffsets = new int[placeables.size() * 2];
    }
}
