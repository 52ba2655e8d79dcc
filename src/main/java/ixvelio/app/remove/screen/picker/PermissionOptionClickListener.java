/*
 * Click listener for the two options of UpdatePermissionBottomSheet. It posts a fragment result
 * under the key "update_permission" whose "selected_option" is 0 for kind 0 and 1 for any other
 * kind, then dismisses the sheet.
 */
package ixvelio.app.remove.screen.picker;

import android.view.View;

import androidx.fragment.app.FragmentKt;

import kotlin.Pair;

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
                FragmentKt.setFragmentResult(this.dialog, "update_permission", androidx.core.os.BundleKt.bundleOf(new Pair[]{new Pair("selected_option", 0)}));
                // dismissAllowingStateLoss lets the sheet close even after the host's state has
                // been saved, where a plain dismiss would throw IllegalStateException.
                this.dialog.dismissAllowingStateLoss();
                return;
            default:
                FragmentKt.setFragmentResult(this.dialog, "update_permission", androidx.core.os.BundleKt.bundleOf(new Pair[]{new Pair("selected_option", 1)}));
                this.dialog.dismissAllowingStateLoss();
                return;
        }
    }
}
