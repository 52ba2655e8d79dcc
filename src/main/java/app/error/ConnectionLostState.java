/*
 * Supplies the resource ids for a lost-connection error popup: a drawable for the icon and strings
 * for the title, the body, a retry label and a close label. The constructor sets every field once
 * and the getters only return them, so each instance carries the same five non-null ids.
 */
package app.error;

import ixvelio.app.remove.R;

public final class ConnectionLostState implements ErrorState {
    public final Integer body;
    public final Integer closeText;
    public final Integer icon;
    public final Integer retryText;
    public final Integer title;

    /**
     * Both button labels are filled here, unlike the timeout state, which leaves its close label
     * null.
     */
    public ConnectionLostState() {
        Integer titleRes = Integer.valueOf(R.string.popup_error_no_connection_title);
        Integer bodyRes = Integer.valueOf(R.string.popup_error_no_connection_body);
        Integer retryRes = Integer.valueOf(R.string.common_retry);
        Integer closeRes = Integer.valueOf(R.string.common_close);
        this.icon = Integer.valueOf(R.drawable.ic_connection_lost);
        this.title = titleRes;
        this.body = bodyRes;
        this.retryText = retryRes;
        this.closeText = closeRes;
    }

    @Override
    public final Integer getBody() {
        return this.body;
    }

    @Override
    public final Integer getCloseText() {
        return this.closeText;
    }

    @Override
    public final Integer getIcon() {
        return this.icon;
    }

    @Override
    public final Integer getRetryText() {
        return this.retryText;
    }

    @Override
    public final Integer getTitle() {
        return this.title;
    }
}
