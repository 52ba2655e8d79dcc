package app.editor.state;

import android.os.Bundle;

import analytics.AnalyticsHolder;

import basics.Unit;

import callbacks.ActionCallback;

import runtime.MutableState;

/**
 * Variants 0 and 3 set false and variant 2 sets true; variant 1 sets true and also logs an
 * analytics event.
 */
public final class BooleanStateSetter implements ActionCallback {
    public final int variant;
    public final MutableState state;

    public BooleanStateSetter(MutableState mutableState, int i) {
        this.variant = i;
        this.state = mutableState;
    }

    @Override // callbacks.ActionCallback
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 1:
                this.state.setValue(Boolean.TRUE);
                Bundle bundle = new Bundle();
                // Event has an empty bundle and is sent after the state is set.
                AnalyticsHolder.get().a.zzy("PASSPORT_MAKER_HOME_COUNTRY_CLICK_HOME_COUNTRY", bundle);
                return Unit.INSTANCE;
            case 2:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            default:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
        }
    }
}
