package app.popup;

import android.os.Bundle;
import android.view.View;

import com.android.billingclient.api.p_2;

import app.core.KeyValuePair;
import app.ui.UiState;

/**
 * Action 0 reports subscribe and 1 reports remove preset, both under the "pro_preset_dialog"
 * result key; any other value dismisses without sending a result.
 */
public final class ProPresetClickListener implements View.OnClickListener {
   public final int action;

   public final ProPresetPopupDialog dialog;

   public ProPresetClickListener(ProPresetPopupDialog dialog, int action) {
      this.action = action;
      this.dialog = dialog;
   }

   public final void onClick(View view) {
      Bundle result;
      switch (this.action) {
         case 0:
            result = p_2.e(new KeyValuePair[]{new KeyValuePair("click_action", "action_subscribe")});
            // The result is sent before dismissing, so the receiver still gets it while the dialog
            // closes.
            UiState.sendResult(result, "pro_preset_dialog", this.dialog);
            this.dialog.dismissAllowingStateLoss();
            break;
         case 1:
            result = p_2.e(new KeyValuePair[]{new KeyValuePair("click_action", "action_remove_preset")});
            UiState.sendResult(result, "pro_preset_dialog", this.dialog);
            this.dialog.dismissAllowingStateLoss();
            break;
         default:
            this.dialog.dismissAllowingStateLoss();
      }

   }
}
