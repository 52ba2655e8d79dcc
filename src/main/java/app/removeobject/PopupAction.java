/*
 * Runs one of several responses to remove-object popups, chosen by the action code fixed at
 * construction and applied to the activity given then; each returns Unit. Code 0 refreshes the UI,
 * 1 and 2 answer the back popup, 3 resets the view model's state, 4 rewrites it, and 5 and every
 * other code answer the revert popup.
 */
package app.removeobject;

import android.os.Bundle;

import androidx.lifecycle.ViewModelKt;

import ixvelio.app.remove.screen.removeobj.RemoveObjectActivity;

import analytics.AnalyticsHolder;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import removeobject.RemoveObjectUiState;
import removeobject.RemoveObjectViewModel;

public final class PopupAction implements Function0 {
    /**
     * Picks the switch branch; values outside 0 to 5, negatives included, fall to the default
     * branch.
     */
    public final int action;
    public final RemoveObjectActivity activity;

    public PopupAction(RemoveObjectActivity removeObjectActivity, int actionType) {
        this.action = actionType;
        this.activity = removeObjectActivity;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        RemoveObjectActivity removeObjectActivity = this.activity;
        switch (this.action) {
            case 0: {
                int defaultTab = RemoveObjectActivity.DEFAULT_TAB;
                removeObjectActivity.updateUi();
                return unit;
            }
            case 1: {
                int defaultTab = RemoveObjectActivity.DEFAULT_TAB;
                String sessionId = removeObjectActivity.getSessionId();
                new Bundle();
                Bundle bundle = new Bundle();
                bundle.putString("session_id", sessionId);
                // OK on the back popup logs and then closes the screen; cancel, code 2, only logs.
                AnalyticsHolder.get().analytics.logEvent("POPUP_BACK_CLICK_OK", bundle);
                removeObjectActivity.finish();
                return unit;
            }
            case 2: {
                int defaultTab = RemoveObjectActivity.DEFAULT_TAB;
                String sessionId = removeObjectActivity.getSessionId();
                new Bundle();
                Bundle bundle = new Bundle();
                bundle.putString("session_id", sessionId);
                AnalyticsHolder.get().analytics.logEvent("POPUP_BACK_CLICK_CANCEL", bundle);
                return unit;
            }
            case 3: {
                int defaultTab = RemoveObjectActivity.DEFAULT_TAB;
                // Delegates to the view model's resetUiState; no event is logged for this action.
                removeObjectActivity.getViewModel2().resetUiState();
                return unit;
            }
            case 4: {
                int defaultTab = RemoveObjectActivity.DEFAULT_TAB;
                MutableStateFlow uiStateFlow = removeObjectActivity.getViewModel2().uiStateFlow;
                while (true) {
                    Object value = uiStateFlow.getValue();
                    // Read, copy and compareAndSet repeat until no other writer replaced the state
                    // between read and write; the copy passes null for the first two arguments
                    // with mask 1015.
                    if (uiStateFlow.compareAndSet(value, RemoveObjectUiState.copy$default((RemoveObjectUiState) value, null, null, false, false, false, false, false, false, 1015)) == true) {
                        break;
                    }
                }
                return unit;
            }
            case 5: {
                int defaultTab = RemoveObjectActivity.DEFAULT_TAB;
                String sessionId = removeObjectActivity.getSessionId();
                new Bundle();
                Bundle bundle = new Bundle();
                bundle.putString("session_id", sessionId);
                AnalyticsHolder.get().analytics.logEvent("POPUP_REVERT_CLICK_REVERT", bundle);
                RemoveObjectViewModel viewModel = removeObjectActivity.getViewModel2();
                viewModel.getClass();
                // The revert is launched in the view model's scope and starts at once under
                // CoroutineStart.DEFAULT; this method returns without waiting, and the job is
                // cancelled if the view model is cleared.
                BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RevertCoroutine(viewModel, null));
                return unit;
            }
            default: {
                int defaultTab = RemoveObjectActivity.DEFAULT_TAB;
                String sessionId = removeObjectActivity.getSessionId();
                new Bundle();
                Bundle bundle = new Bundle();
                bundle.putString("session_id", sessionId);
                // Cancel on the revert popup only logs; no state is changed.
                AnalyticsHolder.get().analytics.logEvent("POPUP_REVERT_CLICK_CANCEL", bundle);
                return unit;
            }
        }
    }
}
