/*
 * Builds ad holders on demand as a Function0. The constructor stores an AdsManager and a classId,
 * and each invoke creates a new holder from that manager's context. Ids 0 to 2 give interstitial
 * holders and every other id gives a rewarded holder.
 */
package app.ads2;

import kotlin.jvm.functions.Function0;

public final class AdLoaderSupplier implements Function0 {
    /**
     * Fixed at construction, so a given supplier always builds the same kind of holder for the
     * same unit.
     */
    public final int classId;
    public final AdsManager adsManager;

    public AdLoaderSupplier(AdsManager adsManager, int classId) {
        this.classId = classId;
        this.adsManager = adsManager;
    }

    // Each class id creates the holder for one ad unit.
    @Override
    public final Object invoke() {
        switch (classId) {
            case 0:
                return new InterstitialHolder(adsManager.context, "YOUR_AD_UNIT_ID_1");
            case 1:
                return new InterstitialHolder(adsManager.context, "YOUR_AD_UNIT_ID_2");
            case 2:
                return new InterstitialHolder(adsManager.context, "YOUR_AD_UNIT_ID_3");
            case 3:
                return new RewardedHolder(adsManager.context, "YOUR_AD_UNIT_ID_4");
            case 4:
                return new RewardedHolder(adsManager.context, "YOUR_AD_UNIT_ID_5");
            default:
                // Reached for id 5 and also for any other id outside 0 to 4, including negative
                // ones, so a bad id still yields a rewarded holder rather than an error.
                return new RewardedHolder(adsManager.context, "YOUR_AD_UNIT_ID_6");
        }
    }
}
