/*
 * Result of measuring a lazy list. It forwards size, alignment lines, rulers and placement to the
 * wrapped MeasureResult, and keeps the placed items with the viewport bounds. scrollBy applies a
 * small scroll to this result in place, shifting every item's offset and stored placement
 * coordinates. When the shift is not allowed, it returns false and changes nothing.
 */
package app.lazylayout;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.functions.Function1;

import androidx.compose.foundation.gestures.Orientation;

import java.util.List;
import java.util.Map;

import androidx.compose.ui.layout.MeasureResult;

import kotlinx.coroutines.CoroutineScope;

import androidx.compose.ui.unit.Density;

public final class LazyListLayoutInfo implements MeasureResult {
    public final CoroutineScope scope;
    public final Density density;
    public final int viewportStartOffset;
    public final int viewportEndOffset;
    public final long constraints;
    public final int beforeContentPadding;
    public final int afterContentPadding;
    /**
     * Placed items, read as a List of PlanItem by casting. scrollBy needs the list to be non-empty
     * and uses its first and last entries as the edges.
     */
    public final Object items;
    public final MeasureResult measureResult;
    public final Orientation orientation;
    public final boolean reverseLayout;
    public final int totalItemCount;
    public final PlanItem firstItem;
    /**
     * firstVisibleIndex, scrollOffset and canScrollBackward are the only mutable fields, and in
     * this class only scrollBy changes them.
     */
    public int firstVisibleIndex;
    public float scrollOffset;
    public boolean canScrollBackward;
    public final float mainAxisSpacing;


    public final boolean scrollBy(int scrollValue, boolean forceScroll) {
        // The shift applies only when the layout is not reversed, there is at least one item and a
        // first item exists.
        if (!this.reverseLayout && !((List) this.items).isEmpty() && this.firstItem != null) {
            // target is the first visible index after the shift and must lie from 0 up to, but not
            // including, the first item's main-axis size with spacings. For example,
            // firstVisibleIndex 10 and scrollValue 4 give 6, which is accepted only when that size
            // exceeds 6.
            int target = this.firstVisibleIndex - scrollValue;
            if (target >= 0 && target < this.firstItem.mainAxisSizeWithSpacings) {
                PlanItem left = (PlanItem) CollectionsKt.first((List) this.items);
                PlanItem right = (PlanItem) CollectionsKt.last((List) this.items);
                int startOffset = this.viewportStartOffset;
                int endOffset = this.viewportEndOffset;
                if (scrollValue < 0) {
                    // For a negative scroll, both the first and the last item must keep more than
                    // -scrollValue of their far end beyond the matching viewport edge. For
                    // example, a first item at offset -20 with size 100 and start offset 0 leaves
                    // 80, so a scroll of -80 or beyond is refused.
                    int toFirstItem = left.offset + left.mainAxisSizeWithSpacings - startOffset;
                    int toLastItem = right.offset + right.mainAxisSizeWithSpacings - endOffset;
                    if (Math.min(toFirstItem, toLastItem) <= -scrollValue) {
                        return false;
                    }
                } else {
                    // For a positive scroll, both items' starts must lie more than scrollValue
                    // before the matching viewport edge. For example, a first item at offset -30
                    // with start offset 0 gives 30, so a scroll of 30 or more is refused.
                    int toFirstItem = startOffset - left.offset;
                    int toLastItem = endOffset - right.offset;
                    if (Math.min(toFirstItem, toLastItem) <= scrollValue) {
                        return false;
                    }
                }

                // From here the shift is committed: the index, every item's offset and its stored
                // main-axis coordinates all move by scrollValue.
                this.firstVisibleIndex -= scrollValue;
                int count = ((List) this.items).size();

                for (int i = 0; i < count; ++i) {
                    PlanItem item = (PlanItem) ((List) this.items).get(i);
                    item.offset += scrollValue;
                    int[] place = item.placeableOffsets;
                    int j = 0;

                    for (int length = place.length; j < length; ++j) {
                        boolean vertical = item.isVertical;
                        // Only the main-axis coordinates of the stored (x, y) pairs move.
                        if (vertical && j % 2 == 1 || !vertical && j % 2 == 0) {
                            place[j] += scrollValue;
                        }
                    }

                    // With forceScroll, the item's animator is called once per placeable index
                    // together with the item key.
                    if (forceScroll) {
                        int placeableCount = item.placeables.size();

                        for (int k = 0; k < placeableCount; ++k) {
                            Object key = item.key;
                            item.animator.a(k, key);
                        }
                    }
                }

                // scrollOffset holds only the latest shift, not a running sum.
                this.scrollOffset = (float) scrollValue;
                // canScrollBackward is only ever turned on here, by a positive shift; nothing in
                // this method turns it off.
                if (!this.canScrollBackward && scrollValue > 0) {
                    this.canScrollBackward = true;
                }

                return true;
            }
        }

        return false;
    }

    @Override
    public final int getHeight() {
        // Size, alignment lines, rulers and placement all come from the wrapped result, so this
        // object can stand in wherever a MeasureResult is expected.
        return this.measureResult.getHeight();
    }

    @Override
    public final int getWidth() {
        return this.measureResult.getWidth();
    }

    @Override
    public final Map getAlignmentLines() {
        return this.measureResult.getAlignmentLines();
    }

    @Override
    public final void placeChildren() {
        this.measureResult.placeChildren();
    }

    @Override
    public final Function1 getRulers() {
        return this.measureResult.getRulers();
    }


    public LazyListLayoutInfo(PlanItem firstItem, int firstVisibleIndex, boolean canScrollBackward, float scrollOffset, MeasureResult measureResult, float mainAxisSpacing, boolean reverseLayout, CoroutineScope scope, Density density, long constraints, List items, int viewportStartOffset, int viewportEndOffset, int beforeContentPadding, Orientation orientation, int afterContentPadding, int totalItemCount) {
        super();
        this.firstItem = firstItem;
        this.firstVisibleIndex = firstVisibleIndex;
        this.canScrollBackward = canScrollBackward;
        this.scrollOffset = scrollOffset;
        this.mainAxisSpacing = mainAxisSpacing;
        this.reverseLayout = reverseLayout;
        this.scope = scope;
        this.density = density;
        this.constraints = constraints;
        this.items = items;
        this.viewportStartOffset = viewportStartOffset;
        this.viewportEndOffset = viewportEndOffset;
        this.beforeContentPadding = beforeContentPadding;
        this.orientation = orientation;
        this.afterContentPadding = afterContentPadding;
        this.totalItemCount = totalItemCount;
        this.measureResult = measureResult;
    }


}
