package ixvelio.app.remove.screen.aiart;

import android.view.View;

import collections.EmptyList;
import flow.MutableState;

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
                int i = AiArtActivity.STABILITY;
                this.activity.getViewModel().startTransform();
                return;
            case 1:
                int i2 = AiArtActivity.STABILITY;
                this.activity.onActionButtonClick();
                return;
            default:
                int i3 = AiArtActivity.STABILITY;
                AnimeViewModel viewModel = this.activity.getViewModel();
                // Retries the compare-and-set until no concurrent update slipped in between the
                // read and the write. Only then is the selected effect cleared, so that call
                // always sees the emptied list.
                while (true) {
                    MutableState uiState = viewModel.uiState;
                    Object value = uiState.getValue();
                    // The mask 16359 leaves every field defaulted except the one given EmptyList,
                    // which replaces the current list.
                    if (uiState.compareAndSet(value, AiArtUiState.copy((AiArtUiState) value, null, null, null, EmptyList.INSTANCE, null, null, null, false, false, null, false, false, false, 16359))) {
                        viewModel.selectEffect(null);
                        return;
                    }
                }
        }
    }
}
