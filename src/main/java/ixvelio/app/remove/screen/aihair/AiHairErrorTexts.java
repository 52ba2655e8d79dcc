/*
 * Stateless ErrorState singleton for the hair screen's unknown-error popup. It gives resources for
 * the close label, title and body, and null for the retry text and the icon.
 */
package ixvelio.app.remove.screen.aihair;

import app.error.ErrorState;
import ixvelio.app.remove.R;

public final class AiHairErrorTexts implements ErrorState {
    /**
     * No state is held, so one shared instance serves every caller.
     */
    public static final AiHairErrorTexts INSTANCE = new AiHairErrorTexts();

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
