package app.painting;

import e1.d_2;

public abstract class PickerTitleComposable {
    public static final d_2 titleComposable;

    static {
        // The key must stay stable across builds for recomposition to match.
        titleComposable = new d_2(626561542, PickerIconSlots.SECOND, false);
    }
}
