package com.unity3d.ads.adplayer.yxm;

/**
 * Holder of app strings whose text the shipped build keeps encoded. Each field read by the code
 * is an opaque, distinct value (its own qualified name), not the text.
 */
public final class istkNjtL {
    public static final String AxJsrPv = "com.unity3d.ads.adplayer.yxm.istkNjtL.AxJsrPv";
    public static final String mNyacro = "com.unity3d.ads.adplayer.yxm.istkNjtL.mNyacro";

    private istkNjtL() {
    }
}
