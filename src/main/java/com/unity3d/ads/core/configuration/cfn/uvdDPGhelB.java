package com.unity3d.ads.core.configuration.cfn;

/**
 * Holder of app strings whose text the shipped build keeps encoded. Each field read by the code
 * is an opaque, distinct value (its own qualified name), not the text.
 */
public final class uvdDPGhelB {
    public static final String MnuogZrhr = "com.unity3d.ads.core.configuration.cfn.uvdDPGhelB.MnuogZrhr";

    private uvdDPGhelB() {
    }
}
