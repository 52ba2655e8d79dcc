package com.mbridge.msdk.video.signal.activity.nuqE;

/**
 * Holder of app strings whose text the shipped build keeps encoded. Each field read by the code
 * is an opaque, distinct value (its own qualified name), not the text.
 */
public final class HgFHUsFMU {
    public static final String TEJVuqBSyZPUPId = "com.mbridge.msdk.video.signal.activity.nuqE.HgFHUsFMU.TEJVuqBSyZPUPId";
    public static final String cxPozWCpvgNAVRi = "com.mbridge.msdk.video.signal.activity.nuqE.HgFHUsFMU.cxPozWCpvgNAVRi";
    public static final String vNyPZeSPSDvsdw = "com.mbridge.msdk.video.signal.activity.nuqE.HgFHUsFMU.vNyPZeSPSDvsdw";

    private HgFHUsFMU() {
    }
}
