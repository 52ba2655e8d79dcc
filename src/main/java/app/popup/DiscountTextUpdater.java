/*
 * Coroutine body that shows a discount percentage on the tier-selection dialog's discount label.
 * create copies the incoming number into percent on a fresh instance. invoke builds that instance
 * and runs invokeSuspend at once, which writes the label.
 */
package app.popup;

import android.widget.TextView;

import com.android.billingclient.api.p_2;

import app.continuation.Continuation;
import app.core.Unit;
import app.databinding.EnhanceImageSelectionDialogBinding;
import app.functions.BinaryFunction;
import app.suspend.SuspendLambda;

public final class DiscountTextUpdater extends SuspendLambda implements BinaryFunction {
   public int percent;

   public final SelectTierDialog presenter;

   public DiscountTextUpdater(SelectTierDialog presenter, Continuation completion) {
      // Arity 2 matches the two-argument invoke: the value and the continuation.
      super(2, completion);
      this.presenter = presenter;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      DiscountTextUpdater updater = new DiscountTextUpdater(this.presenter, completion);
      updater.percent = ((Number)value).intValue();
      return (Continuation)updater;
   }

   @Override
   public final Object invoke(Object value, Object completion) {
      return ((DiscountTextUpdater)this.create(((Number)value).intValue(), (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      p_2.w(result);
      int discount = this.percent;
      TextView discountView = ((EnhanceImageSelectionDialogBinding)this.presenter.lazyBinding.getValue()).discountLabel;
      boolean visible = false;
      // Only a positive percent shows the label (0 is View.VISIBLE, 8 is View.GONE), but the text
      // is set either way. For example, 30 gives a visible -30%, while 0 gives a hidden -0%.
      if(discount > 0) {
         visible = true;
      }

      int visibility;
      if(visible) {
         visibility = 0;
      } else {
         visibility = 8;
      }

      discountView.setVisibility(visibility);
      discountView.setText((CharSequence)("-" + discount + '%'));
      return Unit.INSTANCE;
   }
}
