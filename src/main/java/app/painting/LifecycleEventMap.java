/*
 * Lookup table from a Lifecycle.Event ordinal to a switch case number: ON_STOP maps to 1, ON_START
 * to 2, and every other event to 0.
 */
package app.painting;

import androidx.lifecycle.Lifecycle;

public abstract class LifecycleEventMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] iArr = new int[Lifecycle.Event.values().length];
        // A NoSuchFieldError leaves that slot at 0 instead of failing class initialisation.
        try {
            iArr[Lifecycle.Event.ON_STOP.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[Lifecycle.Event.ON_START.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        $EnumSwitchMapping$0 = iArr;
    }
}
