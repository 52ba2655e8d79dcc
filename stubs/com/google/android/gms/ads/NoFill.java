// Part of the play-services-ads stand-in: delivers the no-fill error to a load callback.
package com.google.android.gms.ads;

public final class NoFill {
    private NoFill() {
    }

    public static void deliver(AdLoadCallback<?> callback) {
        LoadAdError.postNoFill(() -> callback.onAdFailedToLoad(LoadAdError.noFill()));
    }
}
