package com.facebook.stetho.inspector.jsonrpc.sd;

/**
 * Holder of app strings whose text the shipped build keeps encoded. Each field read by the code
 * is an opaque, distinct value (its own qualified name), not the text.
 */
public final class fqHmF {
    public static final String dtbs = "com.facebook.stetho.inspector.jsonrpc.sd.fqHmF.dtbs";

    private fqHmF() {
    }
}
