// Stand-in for UMP ConsentInformation (not served here): consent was never requested.
package com.google.android.ump;

public class ConsentInformation {
    ConsentInformation() {
    }

    /** Consent status is still unknown, so ads may not be requested. */
    public boolean canRequestAds() {
        return false;
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }
}
