/*
 * Dispatches clicks on the AI hair screen by the action given at construction. Action 0 starts a
 * transform, 1 forwards to the activity's action-button handler, and any other value rewrites the
 * state with an empty list and then clears the selected style.
 */
package ixvelio.app.remove.screen.aihair;

import android.view.View;

import kotlin.collections.EmptyList;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class AiHairClickListener implements View.OnClickListener {
    public final int action;
    public final AiHairActivity activity;

    public AiHairClickListener(AiHairActivity activity, int i) {
        this.action = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                int i = AiHairActivity.$stable;
                this.activity.getViewModel2().startTransform();
                return;
            case 1:
                int i2 = AiHairActivity.$stable;
                this.activity.onActionButtonClick();
                return;
            default:
                int i3 = AiHairActivity.$stable;
                HairAiViewModel viewModel = this.activity.getViewModel2();
                // Compare-and-set loop: the copy is rebuilt from a fresh read until no other
                // writer has changed uiState in between.
                while (true) {
                    MutableStateFlow mutableState = viewModel.uiState;
                    Object value = mutableState.getValue();
                    if (mutableState.compareAndSet(value, AiHairUiState.copy((AiHairUiState) value, null, null, EmptyList.INSTANCE, null, null, null, null, false, false, null, null, false, false, false, 32743))) {
                        break;
                    }
                }
                // Runs only after the state write succeeds, so clearing the selection works on the
                // updated state.
                viewModel.selectStyle(null);
                return;
        }
    }
}
