/*
 * Stateless ErrorState singleton that gives string resources for a generic unknown-error popup: a
 * close label, a title and a body, with null for the retry text and the icon.
 */
package ixvelio.app.remove.screen.aiart;

import app.error.ErrorState;
import ixvelio.app.remove.R;

public final class AiArtErrorTexts implements ErrorState {
    /**
     * No state is held, so one shared instance serves every caller.
     */
    public static final AiArtErrorTexts INSTANCE = new AiArtErrorTexts();

    @Override
    public final Integer getCloseText() {
        return Integer.valueOf(R.string.common_close);
    }

    @Override
    public final Integer getRetryText() {
        return null;
    }

    @Override
    public final Integer getIcon() {
        return null;
    }

    @Override
    public final Integer getTitle() {
        return Integer.valueOf(R.string.popup_error_unknown_title);
    }

    @Override
    public final Integer getBody() {
        return Integer.valueOf(R.string.popup_error_unknown_body);
    }
}
