package app.lazylayout;

import kotlin.jvm.functions.Function1;

/**
 * A lazy-list interval's key or content-type function that answers the same captured value for
 * every index (compose-foundation's LazyListIntervalContent item lambdas, written as the app's own).
 */
public final class ItemContainerState implements Function1<Integer, Object> {
    public final Object value;
    public final int kind;

    public ItemContainerState(Object value, int kind) {
        this.value = value;
        this.kind = kind;
    }

    @Override
    public Object invoke(Integer index) {
        return value;
    }
}
