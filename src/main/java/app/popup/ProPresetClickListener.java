/*
 * Reports a choice from the pro-preset popup to the fragment-result listener registered under the
 * pro_preset_dialog request key. Action 0 sends click_action action_subscribe and action 1 sends
 * action_remove_preset. Any other action closes with no result, so the listener hears nothing.
 * Every path dismisses with state loss allowed, which avoids the exception a plain dismiss throws
 * once state is saved.
 */
package app.popup;

import android.os.Bundle;
import android.view.View;

import androidx.core.os.BundleKt;

import androidx.fragment.app.FragmentKt;

import kotlin.Pair;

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
            result = BundleKt.bundleOf(new Pair[]{new Pair("click_action", "action_subscribe")});
            FragmentKt.setFragmentResult(this.dialog, "pro_preset_dialog", result);
            this.dialog.dismissAllowingStateLoss();
            break;
         case 1:
            result = BundleKt.bundleOf(new Pair[]{new Pair("click_action", "action_remove_preset")});
            FragmentKt.setFragmentResult(this.dialog, "pro_preset_dialog", result);
            this.dialog.dismissAllowingStateLoss();
            break;
         default:
            this.dialog.dismissAllowingStateLoss();
      }

   }
}
