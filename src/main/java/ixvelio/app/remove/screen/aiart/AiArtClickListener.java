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
                AnimeViewModel viewModel = this.activity.getViewModel2();
                // Retries the compare-and-set until no concurrent update slipped in between the
                // read and the write. Only then is the selected effect cleared, so that call
                // always sees the emptied list.
                // The mask 16359 leaves every field defaulted except the one given EmptyList,
                // which replaces the current list: refreshState does this update, then clears the
                // selected effect.
                viewModel.refreshState();
                return;
        }
    }
}
