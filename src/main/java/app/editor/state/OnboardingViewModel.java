package app.editor.state;

import android.content.Context;

import androidx.lifecycle.d1_2;
import androidx.lifecycle.g1_2;

import app.network.auth.ConnectivityMonitor;
import app.remove.scan.ImageProcessor;
import app.remove.scan.PremiumBillingManager;
import app.remove.ui2.RemoveViewModel;

import concurrency.CoroutineLauncher;

import flow.FlowFactory;
import flow.MutableState;

import parsing.ServiceParser;

/**
 * Initial service comes from the saved state handle, falling back to "remove_object"; the
 * onboarding save starts during construction.
 */
public final class OnboardingViewModel extends RemoveViewModel {
    public final d1_2 savedStateHandle;
    public final MutableState selectedServiceFlow;

    public OnboardingViewModel(ImageProcessor imageProcessor, PremiumBillingManager premiumBillingManager, Context context, ConnectivityMonitor connectivityMonitor, d1_2 savedStateHandle) {
        super(imageProcessor, premiumBillingManager, context, connectivityMonitor);
        this.savedStateHandle = savedStateHandle;
        String str = (String) savedStateHandle.b("service");
        String str2 = str == null ? "remove_object" : str;
        // Reads the same key a second time; the parsed service and the raw string share one
        // fallback.
        String str3 = (String) savedStateHandle.b("service");
        if (str3 == null) {
            str3 = "remove_object";
        }
        this.selectedServiceFlow = FlowFactory.create(new WalkthroughUiState(ServiceParser.parse(str3), str2));
        // Runs in this view model's scope, so it starts with every construction of the view model.
        CoroutineLauncher.launch$default(g1_2.i(this), null, null, new SaveOnboardingSuspend(this, null), 3);
    }
}
