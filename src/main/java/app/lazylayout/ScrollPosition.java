package app.lazylayout;

import androidx.compose.foundation.lazy.LazyListState;

import kotlin.jvm.functions.Function0;

/**
 * The initial-value block of LazyDefaults.rememberLazyState (rememberLazyListState's lambda):
 * makes a LazyListState at the given first visible index and scroll offset.
 */
public final class ScrollPosition implements Function0<LazyListState> {
    public final int firstVisibleItemIndex;
    public final int firstVisibleItemScrollOffset;
    public final int kind;

    public ScrollPosition(int firstVisibleItemIndex, int firstVisibleItemScrollOffset, int kind) {
        this.firstVisibleItemIndex = firstVisibleItemIndex;
        this.firstVisibleItemScrollOffset = firstVisibleItemScrollOffset;
        this.kind = kind;
    }

    @Override
    public LazyListState invoke() {
        return new LazyListState(firstVisibleItemIndex, firstVisibleItemScrollOffset);
    }
}
