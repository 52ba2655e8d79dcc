package ixvelio.app.remove.screen.aiart;

import android.os.Bundle;
import android.view.View;

import com.android.billingclient.api.p_2;
import core.KeyValuePair;
import ui.UiState;

/**
 * Action 0 reports a true premium result to the parent under "premium_result" and then dismisses.
 * Any other action only dismisses.
 */
public final class AiArtDialogClickListener implements View.OnClickListener {
    public final int action;
    public final TryOnBottomSheetFragment dialog;

    public AiArtDialogClickListener(TryOnBottomSheetFragment tryOnBottomSheetFragment, int i) {
        this.action = i;
        this.dialog = tryOnBottomSheetFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                Bundle bundle = p_2.e(new KeyValuePair[] {new KeyValuePair("bundle_premium_result", Boolean.TRUE)});
                UiState.setFragmentResult(bundle, "premium_result", this.dialog);
                // State-loss-tolerant dismissal avoids a crash if the click arrives after the
                // fragment's state was saved.
                this.dialog.dismissAllowingStateLoss();
                return;
            default:
                this.dialog.dismissAllowingStateLoss();
                return;
        }
    }
}
