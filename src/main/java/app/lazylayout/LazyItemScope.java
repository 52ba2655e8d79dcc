package app.lazylayout;

import androidx.compose.foundation.lazy.layout.l1_2;
import androidx.compose.foundation.lazy.layout.v_2;

import composable.ComposableLambda;

import functions.BrushTypeCallback;

/**
 * Collects lazy-list items by running the content block against itself.
 */
public final class LazyItemScope extends v_2 {
    public final l1_2 itemProvider = new l1_2(0);

    public LazyItemScope(BrushTypeCallback content) {
        // Runs after the itemProvider field initializer, so items added by the block already have
        // a provider to go into.
        content.invoke(this);
    }

    @Override
    public final l1_2 j() {
        return this.itemProvider;
    }

    public static void addItem(LazyItemScope scope, ComposableLambda content) {
        // Registers exactly one item with no key.
        scope.itemProvider.c(1, new LazyItemStore((BrushTypeCallback)null, new ItemContainerState(null, 0),
                new ComposableLambda(-1010194746, new SelectedImage(content, 0), true)));
    }

    public static void addItemAt(LazyItemScope scope, int index, ComposableLambda content){
        scope.addKeyedItem(index, (BrushTypeCallback)null, EnhanceVideoRepository.defaultContentType, content);
    }

    public final void addKeyedItem(int count, BrushTypeCallback key,
                                    BrushTypeCallback contentType, ComposableLambda composableLambda) {
        this.itemProvider
                .c(count, new LazyItemStore(key, contentType, composableLambda));
    }
}
