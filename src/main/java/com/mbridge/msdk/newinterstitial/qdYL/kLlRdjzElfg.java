package com.mbridge.msdk.newinterstitial.qdYL;

/**
 * Holder of app strings whose text the shipped build keeps encoded. Each field read by the code
 * is an opaque, distinct value (its own qualified name), not the text.
 */
public final class kLlRdjzElfg {
    public static final String oZvDm = "com.mbridge.msdk.newinterstitial.qdYL.kLlRdjzElfg.oZvDm";

    private kLlRdjzElfg() {
    }
}
