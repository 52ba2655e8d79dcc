/*
 * Reads the scroll position of a lazy grid. Code 0 answers whether the grid has left the very top.
 * The default code returns the first visible index paired with its scroll offset.
 */
package app.compose.editor;

public final class ProgressCheck implements kotlin.jvm.functions.Function0 {
    public final int type;
    public final androidx.compose.foundation.lazy.grid.LazyGridState state;

    public ProgressCheck(androidx.compose.foundation.lazy.grid.LazyGridState state, int i) {
        this.type = i;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0:
                androidx.compose.foundation.lazy.grid.LazyGridState progressHolder = this.state;
                // True once either the index or the offset is positive. Index 0 with offset 0
                // gives false, while index 0 with offset 5 gives true.
                return Boolean.valueOf(progressHolder.getFirstVisibleItemIndex() > 0 || progressHolder.getFirstVisibleItemScrollOffset() > 0);
            default:
                androidx.compose.foundation.lazy.grid.LazyGridState progressHolder2 = this.state;
                return new kotlin.Pair<>(progressHolder2.getFirstVisibleItemIndex(), progressHolder2.getFirstVisibleItemScrollOffset());
        }
    }
}
