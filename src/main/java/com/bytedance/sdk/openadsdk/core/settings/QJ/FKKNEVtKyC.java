package com.bytedance.sdk.openadsdk.core.settings.QJ;

/**
 * Holder of app strings whose text the shipped build keeps encoded. Each field read by the code
 * is an opaque, distinct value (its own qualified name), not the text.
 */
public final class FKKNEVtKyC {
    public static final String oFMlshOYLmSgp = "com.bytedance.sdk.openadsdk.core.settings.QJ.FKKNEVtKyC.oFMlshOYLmSgp";

    private FKKNEVtKyC() {
    }
}
