package com.mbridge.msdk.dycreator.binding.a.HC;

/**
 * Holder of app strings whose text the shipped build keeps encoded. Each field read by the code
 * is an opaque, distinct value (its own qualified name), not the text.
 */
public final class DFoF {
    public static final String rlx = "com.mbridge.msdk.dycreator.binding.a.HC.DFoF.rlx";
    public static final String zFwQKIAQfykiDpN = "com.mbridge.msdk.dycreator.binding.a.HC.DFoF.zFwQKIAQfykiDpN";

    private DFoF() {
    }
}
