/*
 * A RemoveViewModel subclass that adds no behaviour of its own; its constructor only passes the
 * image processor, billing manager, context and connectivity monitor to the base class.
 */
package app.popup;

import android.content.Context;

import app.network.auth.ConnectivityMonitor;
import app.remove.scan.ImageProcessor;
import app.remove.scan.PremiumBillingManager;
import app.remove.ui2.RemoveViewModel;

public final class SecondaryViewPresenter extends RemoveViewModel {
   public SecondaryViewPresenter(ImageProcessor imageProcessor, PremiumBillingManager billingManager, Context context, ConnectivityMonitor connectivityMonitor) {
      super(imageProcessor, billingManager, context, connectivityMonitor);
   }
}
