/*
 * Records which tier the user picked in the tier-selection dialog and passes it on. Both actions
 * log POPUP_SELECT_TIER_TAP with the tier and the dialog's service mode, notify the listener if
 * one is set, then dismiss. Action 0 is the standard tier and calls onRemoveBgTierSelected. Any
 * other action is the pro tier and calls onEnhanceTierSelected.
 */
package app.popup;

import android.os.Bundle;
import android.view.View;

import androidx.core.os.BundleKt;

import analytics.AnalyticsHolder;
import kotlin.Pair;

public final class TierSelectClickListener implements View.OnClickListener {
   public final int action;

   public final SelectTierDialog presenter;

   public TierSelectClickListener(SelectTierDialog presenter, int action) {
      this.action = action;
      this.presenter = presenter;
   }

   public final void onClick(View view) {
      Pair[] pairs;
      SelectTierDialog tierDialog;
      switch (this.action) {
         case 0:
            tierDialog = this.presenter;
            pairs = new Pair[]{new Pair("tier", "standard"), new Pair("service_mode", tierDialog.getService())};
            Bundle standardParams = new Bundle();
            // session_id is put first and the tier pairs are merged in with putAll, so the final
            // bundle holds session_id, tier and service_mode.
            standardParams.putString("session_id", "");
            standardParams.putAll(BundleKt.bundleOf(pairs));
            AnalyticsHolder.getInstance().analytics.logEvent("POPUP_SELECT_TIER_TAP", standardParams);
            TierSelectListener standardListener = this.presenter.getListener();
            if(standardListener != null) {
              standardListener.onRemoveBgTierSelected();
            }

            // The dismiss runs even when no listener is set.
            this.presenter.dismiss();
            break;
         default:
            tierDialog = this.presenter;
            pairs = new Pair[]{new Pair("tier", "pro"), new Pair("service_mode", tierDialog.getService())};
            Bundle proParams = new Bundle();
            proParams.putString("session_id", "");
            proParams.putAll(BundleKt.bundleOf(pairs));
            AnalyticsHolder.getInstance().analytics.logEvent("POPUP_SELECT_TIER_TAP", proParams);
            TierSelectListener proListener = this.presenter.getListener();
            if(proListener != null) {
              proListener.onEnhanceTierSelected();
            }

            this.presenter.dismiss();
      }

   }
}
