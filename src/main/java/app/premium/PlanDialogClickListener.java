package app.premium;

import android.os.Bundle;
import android.view.View;

import core.KeyValuePair;

import fragment.FragmentResults;

import sheet.BaseBottomSheetDialog;

/**
 * Index 0 only dismisses the dialog, while any other index also posts a "see all plans" result
 * before dismissing.
 */
public final class PlanDialogClickListener implements View.OnClickListener {

    public final PremiumPlanDialog dialog;
    public final int index;

    public PlanDialogClickListener(PremiumPlanDialog dialog, int index) {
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
                BaseBottomSheetDialog sheet = this.dialog;
                Bundle result = com.android.billingclient.api.p_2.e(new KeyValuePair[]{new KeyValuePair("bundle_see_all_plan", Boolean.TRUE)});
                // The result is set before dismissing so it is delivered under the
                // "premium_result" key to the listener.
                FragmentResults.setResult(result, "premium_result", sheet);
                sheet.dismiss();
                return;
        }
    }
}
