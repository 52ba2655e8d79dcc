/*
 * Click listener whose target type depends on action. For 0 the target must be an
 * EditBackgroundView, whose original-image container hides its boundary; for any other value it
 * must be a PopupWindow, which is dismissed. A mismatched pair throws ClassCastException on click.
 */
package app.effect;

import android.view.View;
import android.widget.PopupWindow;

import ixvelio.app.remove.customview.layer.SnapLayerImageView;
import ixvelio.app.remove.screen.removebg.customview.EditBackgroundView;

public final class ViewClickListener implements View.OnClickListener {
   public final int action;

   public final Object target;

   public ViewClickListener(Object target, int action) {
      this.action = action;
      this.target = target;
   }

   public final void onClick(View view) {
      switch (this.action) {
         case 0:
            ((SnapLayerImageView)((EditBackgroundView)this.target).getBinding().imgOriginalContainer).setBoundaryVisible(false);
            break;
         default:
            ((PopupWindow)this.target).dismiss();
      }

   }
}
