package com.mbridge.msdk.thrid.okhttp.internal.http.sQML;

/**
 * Holder of app strings whose text the shipped build keeps encoded. Each field read by the code
 * is an opaque, distinct value (its own qualified name), not the text.
 */
public final class lTmkLShQ {
    public static final String bHhI = "com.mbridge.msdk.thrid.okhttp.internal.http.sQML.lTmkLShQ.bHhI";

    private lTmkLShQ() {
    }
}
