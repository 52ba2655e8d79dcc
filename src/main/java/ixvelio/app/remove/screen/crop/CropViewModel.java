/*
 * View model for the crop screen, built on EditorViewModel and titled "crop". It keeps a
 * CropHistory created with 6, a mutable UiState flow seeded with every ratio from CropRatios, and
 * an inputUri state flow.
 */
package ixvelio.app.remove.screen.crop;

import android.content.Context;
import android.net.Uri;

import androidx.lifecycle.ViewModelKt;

import app.remove.ui2.EditorViewModel;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.SharingStarted;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import app.network.auth.ConnectivityMonitor;

import app.remove.scan.ImageProcessor;
import app.remove.scan.PremiumBillingManager;


public final class CropViewModel extends EditorViewModel {
    public final CropHistory history;
    public final MutableStateFlow<UiState> uiState;
    public final StateFlow<Uri> inputUri;

    @Override
    public final String getTitle() {
        return "crop";
    }

    public CropViewModel(ImageProcessor imageProcessor, PremiumBillingManager premiumBillingManager, Context appContext, ConnectivityMonitor connectivityMonitor) {
        super(imageProcessor, premiumBillingManager, appContext, connectivityMonitor);
        this.history = new CropHistory(6);
        this.uiState = StateFlowKt.MutableStateFlow(new UiState(CropRatios.INSTANCE.getAll()));
        // Collected eagerly in the view model scope from CropFlowSource, so inputUri reads
        // Uri.EMPTY until the first value arrives.
        inputUri = FlowKt.stateIn(new CropFlowSource(this), ViewModelKt.getViewModelScope(this), SharingStarted.Companion.getEagerly(), Uri.EMPTY);
    }
}
