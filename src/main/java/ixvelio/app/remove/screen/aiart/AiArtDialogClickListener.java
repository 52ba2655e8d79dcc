/*
 * Handles both buttons of the try-on bottom sheet, chosen by the action given at construction.
 * Action 0 posts a true premium result under "premium_result" and closes the sheet, and any other
 * value only closes it.
 */
package ixvelio.app.remove.screen.aiart;

import android.os.Bundle;
import android.view.View;

import androidx.core.os.BundleKt;
import androidx.fragment.app.FragmentKt;
import kotlin.Pair;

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
                Bundle bundle = BundleKt.bundleOf(new Pair[] {new Pair("bundle_premium_result", Boolean.TRUE)});
                // Posted before dismissing, while the sheet still belongs to its fragment manager.
                // The other branch sets no result, so listeners receive nothing.
                FragmentKt.setFragmentResult(this.dialog, "premium_result", bundle);
                this.dialog.dismissAllowingStateLoss();
                return;
            default:
                this.dialog.dismissAllowingStateLoss();
                return;
        }
    }
}
