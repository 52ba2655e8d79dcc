package app.lazylayout;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

/**
 * A single item's content as an indexed item (LazyItemScope, index, composer, changed): runs the
 * item's content in the item scope and ignores the index (compose-foundation's
 * LazyListIntervalContent.item wrapper, written as the app's own).
 */
public final class SelectedImage implements Function4<LazyItemScope, Integer, Composer, Integer, Unit> {
    public final ComposableLambda content;
    public final int kind;

    public SelectedImage(ComposableLambda content, int kind) {
        this.content = content;
        this.kind = kind;
    }

    @Override
    public Unit invoke(LazyItemScope scope, Integer index, Composer composer, Integer changed) {
        content.invoke(scope, composer, changed & 14);
        return Unit.INSTANCE;
    }
}
