package ixvelio.app.remove.screen.aiart;

import android.view.View;


/**
 * One listener class serves three buttons, picked by the action code given at construction.
 */
public final class AiArtClickListener implements View.OnClickListener {
    public final int action;
    public final AiArtActivity activity;

    public AiArtClickListener(AiArtActivity activity, int i) {
        this.action = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                this.activity.getViewModel2().startTransform();
                return;
            case 1:
                this.activity.launchEffectPicker();
                return;
            default:
                this.activity.getViewModel2().refreshState();
                return;
        }
    }
}
