/*
 * Collects the items of a lazy list into an interval list. The constructor runs the content
 * builder against the new scope, so every addItem or addKeyedItem call the builder makes appends
 * an interval before the constructor returns. getIntervals then hands that same list to the lazy
 * layout.
 */
package app.lazylayout;

import androidx.compose.foundation.lazy.LazyListInterval;
import androidx.compose.foundation.lazy.layout.MutableIntervalList;
import androidx.compose.foundation.lazy.layout.LazyLayoutIntervalContent;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

public final class LazyItemScope extends LazyLayoutIntervalContent<LazyListInterval> {
    public final MutableIntervalList<LazyListInterval> itemProvider = new MutableIntervalList<>();

    public LazyItemScope(Function1<LazyItemScope, ?> content) {
        // Runs while itemProvider is already initialised, so the builder can add items.
        content.invoke(this);
    }

    @Override
    public final MutableIntervalList<LazyListInterval> getIntervals() {
        return this.itemProvider;
    }

    /**
     * Adds one interval of a single item with no key. The content is wrapped in a SelectedImage
     * inside a ComposableLambdaImpl so it has the four-argument item form.
     */
    public static void addItem(LazyItemScope scope, ComposableLambda content) {
        scope.itemProvider.addInterval(1, new LazyListInterval((Function1)null, new ItemContainerState(null, 0),
                (Function4) new ComposableLambdaImpl(-1010194746, true, new SelectedImage(content, 0))));
    }

    /**
     * The index argument becomes the interval's item count in addKeyedItem.
     */
    public static void addItemAt(LazyItemScope scope, int index, ComposableLambda content){
        scope.addKeyedItem(index, (Function1)null, new ItemContainerState(null, 0), content);
    }

    /**
     * Appends one interval covering count items that share the key function, content type and
     * content lambda. A null key means no key function is supplied.
     */
    public final void addKeyedItem(int count, Function1 key,
                                    Function1 contentType, ComposableLambda composableLambda) {
        this.itemProvider
                .addInterval(count, new LazyListInterval(key, contentType, (Function4) composableLambda));
    }
}
