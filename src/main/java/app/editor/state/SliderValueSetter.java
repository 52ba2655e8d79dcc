/*
 * Two-argument callback that unboxes its first argument as a float and writes it into the captured
 * float state; the second argument is not read. Each variant branch performs the same write.
 */
package app.editor.state;

import androidx.compose.runtime.ParcelableSnapshotMutableFloatState;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

public final class SliderValueSetter implements Function2<Object, Object, Object> {
    public final int variant;
    public final ParcelableSnapshotMutableFloatState sliderState;

    public SliderValueSetter(ParcelableSnapshotMutableFloatState parcelableSnapshotMutableFloatState, int i) {
        this.variant = i;
        this.sliderState = parcelableSnapshotMutableFloatState;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                // The first argument must be a Number; any Number subclass is accepted and
                // narrowed with floatValue.
                this.sliderState.setFloatValue(((Number) obj).floatValue());
                return Unit.INSTANCE;
            default:
                this.sliderState.setFloatValue(((Number) obj).floatValue());
                return Unit.INSTANCE;
        }
    }
}
