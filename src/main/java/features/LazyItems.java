package features;

import androidx.compose.foundation.lazy.LazyListScope;
import kotlin.jvm.functions.Function4;

/**
 * LazyListScope.items for the explicit-Composer pass: Kotlin without the Compose plugin reads its item
 * content as (LazyItemScope, Int) -> Unit, while the compiled method takes the composer and changed ints too.
 */
final class LazyItems {
    private LazyItems() {}

    static void items(LazyListScope scope, int count, Function4 itemContent) {
        scope.items(count, null, index -> null, itemContent);
    }
}
