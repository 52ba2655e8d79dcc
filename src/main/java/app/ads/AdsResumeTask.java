/*
 * Bridges a consent-information update into a suspended coroutine: once the update succeeds, the
 * waiting continuation resumes with whether the holder's consent information now lets the app
 * request ads.
 */
package app.ads;

import kotlinx.coroutines.CancellableContinuation;

public final class AdsResumeTask implements com.google.android.ump.ConsentInformation.OnConsentInfoUpdateSuccessListener {
    public final CancellableContinuation continuation;
    public final ConsentManager holder;
    public AdsResumeTask(CancellableContinuation continuation, ConsentManager holder) {
        this.continuation = continuation;
        this.holder = holder;
    }

    @Override
    public final void onConsentInfoUpdateSuccess() {
        CancellableContinuation continuation = this.continuation;
        // Only an active continuation is resumed, because it may already have been cancelled or
        // completed, and resuming a completed one a second time would throw.
        if (continuation.isActive()) {
            continuation.resumeWith(this.holder.getConsentInformation().canRequestAds());
        }
    }
}
