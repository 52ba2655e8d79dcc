package ixvelio.app.remove.screen.picker;

import android.view.View;

import core.KeyValuePair;
import ui.UiState;

/**
 * Posts the chosen option under "update_permission" with key "selected_option": 0 for kind 0, 1
 * for any other kind.
 */
public final class PermissionOptionClickListener implements View.OnClickListener {
    public final int kind;
    public final UpdatePermissionBottomSheet dialog;

    public PermissionOptionClickListener(UpdatePermissionBottomSheet updatePermissionBottomSheet, int i) {
        this.kind = i;
        this.dialog = updatePermissionBottomSheet;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                UiState.setFragmentResult(com.android.billingclient.api.p_2.e(new KeyValuePair[]{new KeyValuePair("selected_option", 0)}), "update_permission", this.dialog);
                // Dismissal allows state loss, so a click after onSaveInstanceState cannot crash;
                // the result is set first.
                this.dialog.dismissAllowingStateLoss();
                return;
            default:
                UiState.setFragmentResult(com.android.billingclient.api.p_2.e(new KeyValuePair[]{new KeyValuePair("selected_option", 1)}), "update_permission", this.dialog);
                this.dialog.dismissAllowingStateLoss();
                return;
        }
    }
}
