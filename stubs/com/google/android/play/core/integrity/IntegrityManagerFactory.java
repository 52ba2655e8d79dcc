// Stand-in for Play Integrity (com.google.android.play:integrity), not on the class path here:
// there is no Play Store, so preparing a token provider always fails, as on a device without Play.
package com.google.android.play.core.integrity;

import android.content.Context;

public final class IntegrityManagerFactory {
    private IntegrityManagerFactory() {
    }

    public static StandardIntegrityManager createStandard(Context context) {
        return new StandardIntegrityManager();
    }
}
