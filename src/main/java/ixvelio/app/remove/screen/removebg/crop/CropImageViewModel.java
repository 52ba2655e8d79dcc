package ixvelio.app.remove.screen.removebg.crop;

import android.content.Context;

import app.remove.ui2.RemoveViewModel;

import app.network.auth.ConnectivityMonitor;

import app.remove.scan.BitmapBlurrer;
import app.remove.scan.ImageProcessor;
import app.remove.scan.PremiumBillingManager;

import flow.v1_2;

public final class CropImageViewModel extends RemoveViewModel {
    public final BitmapBlurrer scope;
    public final v1_2 state;
    public final v1_2 pendingRequest;
    public String lastBitmapPath;
    public String lastMaskPath;

    /**
     * The ratio list is written once here, so observers of state see it from the first collection
     * onward.
     */
    public CropImageViewModel(ImageProcessor imageProcessor, PremiumBillingManager premiumBillingManager, Context context, ConnectivityMonitor connectivityMonitor, BitmapBlurrer bitmapBlurrer) {
        super(imageProcessor, premiumBillingManager, context, connectivityMonitor);
        this.scope = bitmapBlurrer;
        this.state = sq.i1_2.c(new CropUiModel());
        this.pendingRequest = sq.i1_2.c(null);
        v1_2 mutableState = this.state;
        // Retry until the list of aspect ratios is stored atomically.
        while (true) {
            Object value = mutableState.getValue();
            v1_2 stateFlow = mutableState;
            CropUiModel cropUiModel = (CropUiModel) value;
            // The list order is the order the choices appear in: freeform and original first, then
            // the fixed ratios 1:1, 2:3, 3:4, 16:9, 3:2, 4:3. Mask 126 keeps every other field of
            // the current model.
            if (stateFlow.j(value, CropUiModel.copy$default(cropUiModel, kn.p_2.T(new CropAspectRatio[]{CropDefaultRatios.FREEFORM, CropDefaultRatios.ORIGINAL, new FixedAspectRatio(1, 1), new FixedAspectRatio(2, 3), new FixedAspectRatio(3, 4), new FixedAspectRatio(16, 9), new FixedAspectRatio(3, 2), new FixedAspectRatio(4, 3)}), null, null, null, null, null, null, 126))) {
                return;
            }
            mutableState = stateFlow;
        }
    }
}
