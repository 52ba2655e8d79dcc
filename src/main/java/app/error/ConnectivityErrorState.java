/*
 * Describes a connectivity error popup with a fixed connectivity drawable as its icon. A bitmask
 * picks which of the title, body, retry label and close label take their default resources, and
 * the getters return whatever the constructor settled on.
 */
package app.error;

import ixvelio.app.remove.R;

public class ConnectivityErrorState implements ErrorState {
    public final Integer body;
    public final Integer closeText;
    public final Integer icon;
    public final Integer retryText;
    public final Integer title;

    /** Title, body, retry and close all take their defaults. */
    public ConnectivityErrorState() {
        this(null, null, 60);
    }

    /**
     * Each bit in defaults replaces one value with its default: 4 the title, 8 the body, 16 the
     * retry label, 32 the close label. A clear bit keeps the passed body or retry text, but leaves
     * the title and close label null because they have no parameter. The no-arg constructor passes
     * 60 = 4+8+16+32, so the null arguments are discarded, while passing 16 keeps the given body
     * and leaves the title and close label null.
     */
    public ConnectivityErrorState(Integer body, Integer retryText, int defaults) {
        body = (defaults & 8) != 0 ? Integer.valueOf(R.string.popup_error_unknown_body) : body;
        retryText = (defaults & 16) != 0 ? Integer.valueOf(R.string.common_retry) : retryText;
        Integer closeText = (defaults & 32) != 0 ? Integer.valueOf(R.string.common_close) : null;
        this.icon = Integer.valueOf(R.drawable.ic_connectivity_error);
        this.title = (defaults & 4) != 0 ? Integer.valueOf(R.string.popup_error_unknown_title) : null;
        this.body = body;
        this.retryText = retryText;
        this.closeText = closeText;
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

    @Override
    public final Integer getBody() {
        return this.body;
    }
}
