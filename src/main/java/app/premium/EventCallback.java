package app.premium;

import core.Unit;

import functions.ActionCallback;
import functions.BrushTypeCallback;

import app.dialog.binding.EnhanceState;

/**
 * Both index branches forward the same event to the callback, so the index has no effect on
 * behaviour.
 */
public final class EventCallback implements ActionCallback {

    public final BrushTypeCallback callback;
    public final EnhanceState event;
    public final int index;

    public EventCallback(BrushTypeCallback callback, EnhanceState event, int index) {
        this.index = index;
        this.callback = callback;
        this.event = event;
    }

    @Override
    public final Object invoke() {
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
