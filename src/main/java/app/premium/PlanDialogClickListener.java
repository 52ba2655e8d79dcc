/*
 * Click listener for the premium bottom sheet whose action depends on index. Index 0 only closes
 * the sheet, and any other value first posts a fragment result asking to see all plans and then
 * closes it.
 */
package app.premium;

import android.os.Bundle;
import android.view.View;

import kotlin.Pair;

import app.result.FragmentResults;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public final class PlanDialogClickListener implements View.OnClickListener {

    public final PremiumBottomSheet dialog;
    public final int index;

    public PlanDialogClickListener(PremiumBottomSheet dialog, int index) {
        this.index = index;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                this.dialog.dismiss();
                return;
            default:
                BottomSheetDialogFragment sheet = this.dialog;
                // The bundle carries bundle_see_all_plan = true under the premium_result key and
                // is set before the sheet is dismissed.
                Bundle result = androidx.core.os.BundleKt.bundleOf(new Pair[]{new Pair("bundle_see_all_plan", Boolean.TRUE)});
                FragmentResults.INSTANCE.setResult(result, "premium_result", sheet);
                sheet.dismiss();
                return;
        }
    }
}
