package com.facebook.appevents;

import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

/**
 * Compose's Spacer, which the optimiser merged into this package.
 */
public final class SpacerComposable {
    private SpacerComposable() {
    }

    public static void spacer(Modifier modifier, Composer composer) {
        SpacerKt.Spacer(modifier, composer, 0);
    }
}
