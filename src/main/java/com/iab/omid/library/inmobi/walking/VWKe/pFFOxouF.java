package com.iab.omid.library.inmobi.walking.VWKe;

/**
 * Holder of app strings whose text the shipped build keeps encoded. Each field read by the code
 * is an opaque, distinct value (its own qualified name), not the text.
 */
public final class pFFOxouF {
    public static final String qLyoXUrNdLJENq = "com.iab.omid.library.inmobi.walking.VWKe.pFFOxouF.qLyoXUrNdLJENq";

    private pFFOxouF() {
    }
}
