/*
 * Sends a button click on a MessageDialog to its negative callback for action 0 or to its positive
 * callback otherwise, passing the host's dialog. A null callback makes the click do nothing, and
 * this listener never dismisses the dialog itself.
 */
package app.popup;

import android.view.View;

public final class DialogCallbackClickListener implements View.OnClickListener {
   public final int action;

   public final MessageDialog host;

   public DialogCallbackClickListener(MessageDialog host, int action) {
      this.action = action;
      this.host = host;
   }

   public final void onClick(View view) {
      switch (this.action) {
         case 0:
            DialogCallbacks negative = this.host.negativeOption;
            if(negative != null) {
               negative.onDialogAction(this.host.getDialog());
            }
            break;
         default:
            DialogCallbacks positive = this.host.positiveOption;
            if(positive != null) {
               positive.onDialogAction(this.host.getDialog());
            }
      }

   }
}
