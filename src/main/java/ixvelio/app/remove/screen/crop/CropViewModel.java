package ixvelio.app.remove.screen.crop;

import android.content.Context;
import android.net.Uri;

import androidx.lifecycle.ViewModelKt;

import app.remove.ui2.EditorViewModel;

import app.di2.FlowWrapper;

import flow.FlowFactory;
import flow.MutableState;
import flow.SharingStarted;
import flow.StateFlowSource;

import app.history.ActionHistory;

import app.network.auth.ConnectivityMonitor;

import app.remove.scan.ImageProcessor;
import app.remove.scan.PremiumBillingManager;

import ui.UiState;

/**
 * Crop screen view model; lock keeps an action history created with the argument 6.
 */
public final class CropViewModel extends EditorViewModel {
    public final ActionHistory lock;
    public final MutableState state3;
    public final StateFlowSource uiState;

    @Override
    public final String getTitle() {
        return "crop";
    }

    public CropViewModel(ImageProcessor imageProcessor, PremiumBillingManager premiumBillingManager, Context appContext, ConnectivityMonitor connectivityMonitor) {
        super(imageProcessor, premiumBillingManager, appContext, connectivityMonitor);
        this.lock = new ActionHistory(6);
        this.state3 = FlowFactory.createState(new CropState(UiState.current()));
        // Shared eagerly in the view model scope, so it starts at once and stays active until the
        // scope ends; Uri.EMPTY is the value until the source emits.
        uiState = FlowFactory.stateIn(new FlowWrapper(new CropFlowSource(this, null)), ViewModelKt.getViewModelScope(this), SharingStarted.Eagerly, Uri.EMPTY);
    }
}
