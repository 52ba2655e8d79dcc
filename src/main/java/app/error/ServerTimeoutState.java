/*
 * Supplies the fixed resource ids for a server timeout error popup: an outage drawable, title and
 * body strings, and a single acknowledge label placed in the retry slot.
 */
package app.error;

import ixvelio.app.remove.R;

public final class ServerTimeoutState implements ErrorState {
    public final Integer body;
    public final Integer closeText;
    public final Integer icon;
    public final Integer retryText;
    public final Integer title;

    public ServerTimeoutState() {
        Integer titleRes = Integer.valueOf(R.string.popup_error_timeout_title);
        Integer bodyRes = Integer.valueOf(R.string.popup_error_timeout_body);
        Integer retryRes = Integer.valueOf(R.string.common_got_it);
        this.icon = Integer.valueOf(R.drawable.ic_server_outage);
        this.title = titleRes;
        this.body = bodyRes;
        this.retryText = retryRes;
        // The close label stays null, so only the retry slot of the two button labels is filled,
        // unlike the lost-connection state, which fills both.
        this.closeText = null;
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
