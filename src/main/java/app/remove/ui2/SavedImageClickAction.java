/*
 * Handles a click in a saved-image popup. Variant 0 logs POPUP_SAVED_IMAGE_CLICK_NEW_IMAGE and any
 * other variant logs POPUP_SAVED_IMAGE_CLICK_GO_HOME, each through AnalyticsHolder with a bundle
 * of session_id and image_id, before running the callback.
 */
package app.remove.ui2;

import android.os.Bundle;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class SavedImageClickAction implements Function0 {
    public final int variant;
    public final String imageId;
    public final Function0 onDone;
    public final String sessionId;

    /**
     * The arguments come in the order sessionId, imageId, callback, then variant; the fields are
     * stored in a different order.
     */
    public SavedImageClickAction(String sessionId, String imageId, Function0 onDone, int i) {
        this.variant = i;
        this.sessionId = sessionId;
        this.imageId = imageId;
        this.onDone = onDone;
    }

    // Logs the popup click with the session and image ids, then runs the callback.
    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                {
                    new Bundle();
                    Bundle bundle = new Bundle();
                    String session = this.sessionId;
                    // A null id is logged as "" so the bundle always carries both keys.
                    bundle.putString("session_id", session == null ? "" : session);
                    String image = this.imageId;
                    bundle.putString("image_id", image != null ? image : "");
                    analytics.AnalyticsHolder.get().logEvent("POPUP_SAVED_IMAGE_CLICK_NEW_IMAGE", bundle);
                    // This runs after the event is logged, so an exception from logEvent would
                    // skip it; its return value is dropped.
                    this.onDone.invoke();
                    return Unit.INSTANCE;
                }
            default:
                {
                    new Bundle();
                    Bundle bundle = new Bundle();
                    String session = this.sessionId;
                    bundle.putString("session_id", session == null ? "" : session);
                    String image = this.imageId;
                    bundle.putString("image_id", image != null ? image : "");
                    analytics.AnalyticsHolder.get().logEvent("POPUP_SAVED_IMAGE_CLICK_GO_HOME", bundle);
                    this.onDone.invoke();
                    return Unit.INSTANCE;
                }
        }
    }
}
