/*
 * Wraps a one-argument callback and an EnhanceState so they can be run later as a no-argument
 * function. invoke passes the stored event to the callback and returns Unit.
 */
package app.premium;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.dialog.binding.EnhanceState;

public final class EventCallback implements Function0 {

    public final Function1 callback;
    public final EnhanceState event;
    public final int index;

    public EventCallback(Function1 callback, EnhanceState event, int index) {
        this.index = index;
        this.callback = callback;
        this.event = event;
    }

    @Override
    public final Object invoke() {
        // Both branches make the same call, so no value of index changes the outcome.
        switch (this.index) {
            case 0:
                this.callback.invoke(this.event);
                return Unit.INSTANCE;
            default:
                this.callback.invoke(this.event);
                return Unit.INSTANCE;
        }
    }
}
