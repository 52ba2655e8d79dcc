/*
 * Zero-argument callback that writes a fixed Boolean into a shared MutableState, choosing the
 * value by variant: 1 and 2 write true, while 0 and every other value write false. Variant 1 also
 * logs PASSPORT_MAKER_HOME_COUNTRY_CLICK_HOME_COUNTRY after the state is set.
 */
package app.editor.state;

import android.os.Bundle;

import analytics.AnalyticsHolder;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import androidx.compose.runtime.MutableState;

public final class BooleanStateSetter implements Function0<Object> {
    public final int variant;
    public final MutableState state;

    public BooleanStateSetter(MutableState mutableState, int i) {
        this.variant = i;
        this.state = mutableState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 1:
                this.state.setValue(Boolean.TRUE);
                // The event carries no parameters, so an empty Bundle is sent.
                Bundle bundle = new Bundle();
                AnalyticsHolder.get().logEvent("PASSPORT_MAKER_HOME_COUNTRY_CLICK_HOME_COUNTRY", bundle);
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
