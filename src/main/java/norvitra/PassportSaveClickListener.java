/*
 * Click handler for the two buttons of SaveOptionsSheet, chosen by mode. Mode 0 logs a close event
 * and dismisses. Any other mode reads the selected PlanType from the view-model state, posts its
 * ordinal as a fragment result under the save_option key, logs a save event and dismisses with
 * state loss allowed.
 */
package norvitra;

import android.os.Bundle;
import android.view.View;

import kotlin.Pair;

public final class PassportSaveClickListener implements View.OnClickListener {

    public final int mode;
    public final SaveOptionsSheet dialog;

    public PassportSaveClickListener(SaveOptionsSheet passportSaveDialog, int mode) {
        this.mode = mode;
        this.dialog = passportSaveDialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                Bundle bundle = new Bundle();
                analytics.AnalyticsHolder.get().logEvent("PASSPORT_MAKER_SAVE_OPTION_CLICK_CLOSE", bundle);
                this.dialog.dismiss();
                break;
            default:
                Pair[] keyValuePairArr = new Pair[1];
                SaveOptionsSheet passportSaveDialog = this.dialog;
                PlanType val = ((SaveOptionsState) passportSaveDialog.getViewModel().getState().getValue()).getPlan();

                // Receivers get the enum ordinal, e.g. the first PlanType constant is sent as 0,
                // so reordering the enum changes what they read.
                keyValuePairArr[0] = new Pair("save_option", Integer.valueOf(val.ordinal()));
                Bundle hhh = androidx.core.os.BundleKt.bundleOf(keyValuePairArr);
                androidx.fragment.app.FragmentKt.setFragmentResult(passportSaveDialog, "save_option", hhh);

                bundle = new Bundle();
                analytics.AnalyticsHolder.get().logEvent("PASSPORT_MAKER_SAVE_OPTION_CLICK_SAVE", bundle);
                // dismissAllowingStateLoss still dismisses after the host state has been saved,
                // unlike the plain dismiss used for close.
                passportSaveDialog.dismissAllowingStateLoss();
                break;
        }
    }
}
