/*
 * Adapts either a lazy list state (kind 0) or a pager state (any other kind) to one scrolling
 * interface. Callers can read offsets, sizes and the scroll range, and request a scroll to an
 * index, without knowing which state they have. Each method switches on kind and casts state to
 * match, so the kind given to the constructor must agree with the state's actual type or the cast
 * throws.
 */
package app.lazylayout;

import androidx.compose.foundation.lazy.layout.c1_2;
import androidx.compose.foundation.lazy.layout.z0_2;
import androidx.compose.runtime.ParcelableSnapshotMutableFloatState;

import core.Unit;

import foundation.Priority;

import gestures.Orientation;
import gestures.ScrollableState;

import app.coroutines2.CoroutineSingletons;

import layout.PaywallMode;

import math.FloatMath;

import pager.DefaultPagerState;
import pager.PagerLayoutUtils;
import pager.PagerState;

import semantics.ScrollDirection;

public final class ScrollDelegate implements z0_2 {
    public final int kind;
    public final ScrollableState state;
    public final boolean reverseLayout;

    public ScrollDelegate(ScrollableState state, boolean reverseLayout, int kind) {
        this.kind = kind;
        this.state = state;
        this.reverseLayout = reverseLayout;
    }

    @Override
    public final int a() {
        switch (kind) {
            case 0: {
                LazyListState listState = (LazyListState) this.state;
                return -listState.getLayoutInfo().viewportStartOffset + listState.getLayoutInfo().afterContentPadding;
            }
            default: {
                PagerState pagerState = (DefaultPagerState) this.state;
                return -pagerState.getLayoutInfo().viewportStartOffset + pagerState.getLayoutInfo().afterContentPadding;
            }
        }
    }

    @Override
    public final float b() {
        switch (kind) {
            case 0: {
                LazyListState listState = (LazyListState) this.state;
                int maxIndex = listState.scrollPosition.indexState.l();
                int maxOffset = listState.scrollPosition.offsetState.l();
                // For a list, the position is the value from indexState times 500 plus the value
                // from offsetState, with 100 more while the list can scroll forward. For example,
                // 3 and 40 give 1540, or 1640 when more content follows.
                return listState.canScrollForward() ? (float)(maxIndex * 500 + maxOffset) + (float)100 : (float)(maxIndex * 500 + maxOffset);
            }
            default: {
                DefaultPagerState pagerState = (DefaultPagerState) this.state;
                // For a pager, the maximum offset is computed from the layout info and the page
                // count.
                return PagerLayoutUtils.maxScrollOffset(pagerState.getLayoutInfo(), pagerState.getPageCount());
            }
        }
    }

    @Override
    public final ScrollDirection c() {
        switch (kind) {
            case 0:
                // A list uses the pair (1, -1), swapped to (-1, 1) when reversed. A pager spans 1
                // to the page count, reversed to page count down to 1.
                return this.reverseLayout ? new ScrollDirection(-1, 1) : new ScrollDirection(1, -1);
            default: {
                boolean reverse = this.reverseLayout;
                DefaultPagerState pagerState = (DefaultPagerState) this.state;
                return reverse ? new ScrollDirection(pagerState.getPageCount(), 1) : new ScrollDirection(1, pagerState.getPageCount());
            }
        }
    }

    @Override
    public final int d() {
        switch (kind) {
            case 0: {
                LazyListState listState = (LazyListState) this.state;
                long size;
                // The viewport's main-axis size is taken from a size packed into a long: the lower
                // 32 bits for vertical orientation and the upper 32 bits otherwise.
                if (listState.getLayoutInfo().orientation == Orientation.Vertical) {
                    PaywallMode measureResult = listState.getLayoutInfo().measureResult;
                    size = com.bumptech.glide.c_2.a(measureResult.getWidth(), measureResult.getHeight()) & 4294967295L;
                } else {
                    PaywallMode measureResult = listState.getLayoutInfo().measureResult;
                    size = com.bumptech.glide.c_2.a(measureResult.getWidth(), measureResult.getHeight()) >> 32;
                }
                return (int) size;
            }
            default: {
                PagerState pagerState = (DefaultPagerState) this.state;
                return (int) (pagerState.getLayoutInfo().orientation == Orientation.Vertical ? pagerState.getLayoutInfo().getViewportSize() & 4294967295L : pagerState.getLayoutInfo().getViewportSize() >> 32);
            }
        }
    }

    @Override
    public final float e() {
        switch (kind) {
            case 0: {
                LazyListState listState = (LazyListState) this.state;
                // Same scale as b for lists, index times 500 plus offset, so the two values can be
                // compared directly.
                return (float)(listState.scrollPosition.indexState.l() * 500 + listState.scrollPosition.offsetState.l());
            }
            default: {
                PagerState pagerState = (DefaultPagerState) this.state;
                // For a pager, the position is the current page times page size with spacing, plus
                // the rounded offset fraction times that size. For example, page 2, size 300 and
                // fraction 0.25 give 600 + 75 = 675.
                long pagesOffset = (long) pagerState.getCurrentPage() * pagerState.getPageSizeWithSpacing();
                return FloatMath.roundToInt(((ParcelableSnapshotMutableFloatState) pagerState.scrollPosition.offsetFractionState).l() * pagerState.getPageSizeWithSpacing()) + pagesOffset;
            }
        }
    }

    @Override
    public final Object f(int targetIndex, c1_2 scrollContinuation) {
        // Returns COROUTINE_SUSPENDED when the scroll suspends and Unit otherwise, so this method
        // can be driven as a suspending call through scrollContinuation.
        Object unit = Unit.INSTANCE;
        ScrollableState state = this.state;
        switch (kind) {
            case 0: {
                LazyListState listState = (LazyListState) state;
                // The list scroll runs a ScrollToItemBlock for targetIndex at default priority.
                ScrollToItemBlock block = new ScrollToItemBlock(listState, targetIndex, 0, null);
                Object result = listState.scroll(Priority.Default, block, scrollContinuation);
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                if (result != suspended) {
                    result = unit;
                }
                return result == suspended ? result : unit;
            }
            default: {
                Object result = PagerState.scrollToPage((DefaultPagerState) state, targetIndex, scrollContinuation);
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : unit;
            }
        }
    }
}
