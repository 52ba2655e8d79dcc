/*
 * A RemoveViewModel subclass that adds one entry point for the ad-watching flow.
 */
package app.popup;

import android.content.Context;

import app.network.auth.ConnectivityMonitor;
import app.remove.scan.ImageProcessor;
import app.remove.scan.PremiumBillingManager;
import app.remove.ui2.RemoveViewModel;

public final class ViewPresenter extends RemoveViewModel {
   public ViewPresenter(ImageProcessor imageProcessor, PremiumBillingManager billingManager, Context context, ConnectivityMonitor connectivityMonitor) {
      super(imageProcessor, billingManager, context, connectivityMonitor);
   }

   /**
    * After a watched ad, clears the stored counter of the tool given by mode.
    */
   public final void changeIsWatchAds(String mode) {
      // Launches in viewModelScope with an empty context and the default start, so the call
      // returns at once. CounterUpdateLauncher does the work asynchronously, and the job is
      // cancelled when this ViewModel is cleared.
      kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(this), kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
              kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> new CounterUpdateLauncher(this, mode).run(continuation));
   }
}
