// Stand-in for play-services-ads LoadAdError (not served here): the error every load ends with.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    /** The SDK's code for "the request succeeded but no ad was returned". */
    public static final int ERROR_CODE_NO_FILL = 3;

    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }

    /** The no-fill error, posted to the main thread as the real SDK does. */
    static void postNoFill(Runnable deliver) {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(deliver);
    }

    static LoadAdError noFill() {
        return new LoadAdError(ERROR_CODE_NO_FILL, "No fill.", "com.google.android.gms.ads");
    }
}
