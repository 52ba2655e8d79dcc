package com.google.firebase.perf.util.jWED;

/**
 * Holder of app strings whose text the shipped build keeps encoded. Each field read by the code
 * is an opaque, distinct value (its own qualified name), not the text.
 */
public final class VGfxMffbJl {
    public static final String HwfUHDMuAVeIocy = "com.google.firebase.perf.util.jWED.VGfxMffbJl.HwfUHDMuAVeIocy";
    public static final String XqxvouFetnzD = "com.google.firebase.perf.util.jWED.VGfxMffbJl.XqxvouFetnzD";
    public static final String qvDDpTEQai = "com.google.firebase.perf.util.jWED.VGfxMffbJl.qvDDpTEQai";

    private VGfxMffbJl() {
    }
}
