/*
 * View model for the onboarding walkthrough that reads the "service" entry from SavedStateHandle,
 * defaulting to "remove_object" when it is absent. It seeds selectedServiceFlow with a
 * WalkthroughUiState holding both the parsed service and the raw string. Construction also
 * launches SaveOnboardingSuspend on the view-model scope, which records that onboarding was shown
 * and stores the selected service.
 */
package app.editor.state;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModelKt;

import app.network.auth.ConnectivityMonitor;
import app.remove.scan.ImageProcessor;
import app.remove.scan.PremiumBillingManager;
import app.remove.ui2.RemoveViewModel;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import parsing.ServiceParser;

public final class OnboardingViewModel extends RemoveViewModel {
    public final SavedStateHandle savedStateHandle;
    public final MutableStateFlow selectedServiceFlow;

    public OnboardingViewModel(ImageProcessor imageProcessor, PremiumBillingManager premiumBillingManager, Context context, ConnectivityMonitor connectivityMonitor, SavedStateHandle savedStateHandle) {
        super(imageProcessor, premiumBillingManager, context, connectivityMonitor);
        this.savedStateHandle = savedStateHandle;
        String str = (String) savedStateHandle.get("service");
        // Both reads use the same key and default, so the raw string and the parsed value start
        // from the same text; for example, a missing entry gives "remove_object" for each.
        String str2 = str == null ? "remove_object" : str;
        String str3 = (String) savedStateHandle.get("service");
        if (str3 == null) {
            str3 = "remove_object";
        }
        this.selectedServiceFlow = StateFlowKt.MutableStateFlow(new WalkthroughUiState(ServiceParser.parse(str3), str2));
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SaveOnboardingSuspend(this, null));
    }
}
