/*
 * Handles the permission popup's two buttons, logging an analytics event with an empty parameter
 * bundle for each. Action 0 is cancel and only dismisses. Any other action is go-to-settings: it
 * dismisses and then runs the dialog's callback, if set, so the callback works after the popup is
 * gone.
 */
package app.popup;

import android.os.Bundle;
import android.view.View;

import analytics.AnalyticsHolder;
import kotlin.jvm.functions.Function0;

public final class PermissionPopupClickListener implements View.OnClickListener {
   public final int action;

   public final PermissionDialog dialog;

   public PermissionPopupClickListener(PermissionDialog dialog, int action) {
      this.action = action;
      this.dialog = dialog;
   }

   public final void onClick(View view) {
      Bundle params = new Bundle();
      PermissionDialog permissionDialog;
      switch (this.action) {
         case 0:
            AnalyticsHolder.getInstance().analytics.logEvent("POPUP_PERMISSION_CLICK_CANCEL", params);
            this.dialog.dismiss();
            break;
         default:
            AnalyticsHolder.getInstance().analytics.logEvent("POPUP_PERMISSION_CLICK_GO_SETTING", params);
            permissionDialog = this.dialog;
            permissionDialog.dismiss();
            Function0 callback = permissionDialog.callback;
            if(callback != null) {
              callback.invoke();
            }
      }

   }
}
