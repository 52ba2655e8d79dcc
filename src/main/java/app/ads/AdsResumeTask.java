package app.ads;

import pq.n_2;

/**
 * Resumes the continuation with whether ads can be requested.
 */
public final class AdsResumeTask implements pf.b_2 {
    public final n_2 continuation;
    public final AdsHolder holder;
    public AdsResumeTask(n_2 continuation, AdsHolder holder) {
        this.continuation = continuation;
        this.holder = holder;
    }

    @Override
    public final void a() {
        n_2 continuation = this.continuation;
        // Resumes only when w() holds, so a continuation it rejects is not resumed twice.
        if (continuation.w()) {
            continuation.resumeWith(this.holder.ads.canRequestAds());
        }
    }
}
