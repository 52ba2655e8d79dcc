/*
 * Handles the two buttons of a ConfirmDialog, and either callback may be null. For action 0 the
 * positive callback runs while the dialog is still showing, and the dialog is dismissed
 * afterwards. For any other action the dialog is dismissed first and the negative callback runs
 * after.
 */
package app.popup;

import android.view.View;

import kotlin.jvm.functions.Function0;

public final class DismissClickListener implements View.OnClickListener {
   public final int action;

   public final ConfirmDialog dialog;

   public DismissClickListener(ConfirmDialog dialog, int action) {
      this.action = action;
      this.dialog = dialog;
   }

   public final void onClick(View view) {
      switch (this.action) {
         case 0:
            ConfirmDialog confirmDialog = this.dialog;
            Function0 positive = confirmDialog.positiveCallback;
            if (positive != null) {
              positive.invoke();
            }

            confirmDialog.dismiss();
            break;
         default:
            ConfirmDialog cancelDialog = this.dialog;
            cancelDialog.dismiss();
            Function0 negative = cancelDialog.negativeCallback;
            if (negative != null) {
              negative.invoke();
            }
      }

   }
}
