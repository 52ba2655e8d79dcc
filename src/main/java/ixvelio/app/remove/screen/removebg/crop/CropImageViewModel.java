/*
 * A view model for the crop screen that keeps its screen state in a MutableStateFlow of
 * CropUiModel and, when built, fills that state with the aspect ratios the screen offers. The
 * first four constructor arguments go to RemoveViewModel, and the BitmapBlurrer is kept in the
 * scope field. pendingRequest starts as null, and the two last-path fields start unset.
 */
package ixvelio.app.remove.screen.removebg.crop;

import android.content.Context;

import app.remove.ui2.RemoveViewModel;

import app.network.auth.ConnectivityMonitor;

import app.remove.scan.BitmapBlurrer;
import app.remove.scan.ImageProcessor;
import app.remove.scan.PremiumBillingManager;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class CropImageViewModel extends RemoveViewModel {
    public final BitmapBlurrer scope;
    public final MutableStateFlow<CropUiModel> state;
    public final MutableStateFlow<android.net.Uri> pendingRequest;
    public String lastBitmapPath;
    public String lastMaskPath;

    public CropImageViewModel(ImageProcessor imageProcessor, PremiumBillingManager premiumBillingManager, Context context, ConnectivityMonitor connectivityMonitor, BitmapBlurrer bitmapBlurrer) {
        super(imageProcessor, premiumBillingManager, context, connectivityMonitor);
        this.scope = bitmapBlurrer;
        this.state = StateFlowKt.MutableStateFlow(new CropUiModel());
        this.pendingRequest = StateFlowKt.MutableStateFlow(null);
        MutableStateFlow mutableState = this.state;
        // Retry until the list of aspect ratios is stored atomically.
        while (true) {
            Object value = mutableState.getValue();
            MutableStateFlow stateFlow = mutableState;
            CropUiModel cropUiModel = (CropUiModel) value;
            // The list has eight entries in this order: freeform, original, then 1:1, 2:3, 3:4,
            // 16:9, 3:2 and 4:3. The copy is built from the value just read, so a lost race simply
            // reads again.
            if (stateFlow.compareAndSet(value, CropUiModel.copy(cropUiModel, kotlin.collections.ArraysKt.toList(new CropAspectRatio[]{CropDefaultRatios.FREEFORM, CropDefaultRatios.ORIGINAL, new FixedAspectRatio(1, 1), new FixedAspectRatio(2, 3), new FixedAspectRatio(3, 4), new FixedAspectRatio(16, 9), new FixedAspectRatio(3, 2), new FixedAspectRatio(4, 3)}), null, null, null, null, null, null, 126))) {
                return;
            }
            mutableState = stateFlow;
        }
    }
}
