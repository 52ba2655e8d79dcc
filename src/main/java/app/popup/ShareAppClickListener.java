/*
 * Handles the share-app popup's buttons and logs each tap to analytics. Action 0 logs a close and
 * dismisses. Action 1 shares the app through the system chooser and records that sharing was
 * submitted. Any other action only logs a close.
 */
package app.popup;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import analytics.AnalyticsHolder;
import va.AppContext;
import app.coroutines.AppBridge;
import ixvelio.app.remove.R;
import ixvelio.app.remove.IxveLioApplication;

public final class ShareAppClickListener implements View.OnClickListener {
   public final int action;

   public final ShareAppDialogFragment dialog;

   public ShareAppClickListener(ShareAppDialogFragment dialog, int action) {
      this.action = action;
      this.dialog = dialog;
   }

   public final void onClick(View view) {
      ShareAppDialogFragment fragment = this.dialog;
      Bundle params = new Bundle();
      switch (this.action) {
         case 0:
            AnalyticsHolder.getInstance().analytics.logEvent("POPUP_SHARE_APP_CLICK_CLOSE", params);
            fragment.dismiss();
            break;
         case 1:
            // A plain-text ACTION_SEND whose text is the sharing message resource formatted with
            // the link; a null chooser title leaves the system default.
            Intent intent = new Intent();
            intent.setAction("android.intent.action.SEND");
            intent.putExtra("android.intent.extra.TEXT", fragment.getString(R.string.popup_sharing_message, "https://share.example/link"));
            intent.setType("text/plain");
            fragment.startActivity(Intent.createChooser(intent, (CharSequence)null));
            AnalyticsHolder.getInstance().analytics.logEvent("POPUP_SHARE_APP_CLICK_SHARE", params);
            IxveLioApplication application = IxveLioApplication.instance;
            // The submitted_sharing preference is set as soon as the chooser starts, whether or
            // not the user completes a share.
            AppBridge.putBoolean(AppContext.getPreferences(), "submitted_sharing", true);
            fragment.dismissAllowingStateLoss();
            break;
         default:
            AnalyticsHolder.getInstance().analytics.logEvent("POPUP_SHARE_APP_CLICK_CLOSE", params);
            fragment.getClass();
      }

   }
}
