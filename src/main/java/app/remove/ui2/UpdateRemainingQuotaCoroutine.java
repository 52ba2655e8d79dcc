package app.remove.ui2;

import app.coroutines.AppBridge;

import jn.c0_2;
import jn.q_2;

import nn.e_2;

import on.a_2;

import ixvelio.app.remove.data.DailyLimitUsageConfig;
import ixvelio.app.remove.data.SaveCounter;

import flow.v1_2;

import state.SaveResult2;

import wn.p_2;

/**
 * Receives each new SaveCounter, stores it on the view model and recomputes the remaining daily
 * quota into the result state.
 */
public final class UpdateRemainingQuotaCoroutine extends pn.j implements p_2 {
    public Object counter;
    public final RemoveViewModel viewModel;

    public UpdateRemainingQuotaCoroutine(RemoveViewModel removeViewModel, e_2 continuation) {
        super(2, continuation);
        this.viewModel = removeViewModel;
    }

    @Override
    public final e_2 create(Object value, e_2 continuation) {
        UpdateRemainingQuotaCoroutine updateRemainingQuotaCoroutine = new UpdateRemainingQuotaCoroutine(this.viewModel, continuation);
        updateRemainingQuotaCoroutine.counter = value;
        return updateRemainingQuotaCoroutine;
    }

    @Override
    public final Object invoke(Object receiver, Object completion) {
        UpdateRemainingQuotaCoroutine updateRemainingQuotaCoroutine = (UpdateRemainingQuotaCoroutine) create((SaveCounter) receiver, (e_2) completion);
        c0_2 unit = c0_2.a;
        updateRemainingQuotaCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        a_2 coroutineSuspended = a_2.COROUTINE_SUSPENDED;
        com.android.billingclient.api.p_2.w(result);
        SaveCounter saveCounter = (SaveCounter) this.counter;
        RemoveViewModel removeViewModel = this.viewModel;
        // The counter is stored before the update loop so other readers see it even if the
        // compare-and-set retries.
        removeViewModel.saveCounter = saveCounter;
        v1_2 state;
        Object expected;
        SaveResult2 updated;
        // Compare-and-set loop: if another writer changes the state between read and write, the
        // value is rebuilt from the fresh state.
        do {
            state = removeViewModel.result;
            expected = state.getValue();
            AppBridge.ensureInitialized();
            Integer remainingEditorPreview = null;
            // The limit calculation is switched off by a constant, so both remaining counts stay unset.
            if (1 != 0) {
                updated = new SaveResult2(null, null);
            } else {
                q_2 config = removeViewModel.counter;
                Number enhanceVideo = ((DailyLimitUsageConfig) config.getValue()).getEnhanceVideo();
                int usedEditorPreviewCount = 0;
                Integer remainingEnhanceVideo;
                if (enhanceVideo != null) {
                    int limit = enhanceVideo.intValue();
                    Integer usedEnhanceVideo = saveCounter.getEnhanceVideo();
                    // Remaining is the configured limit minus used, treating an unset used count
                    // as 0; for example, limit 5 with 2 used gives 3. A null limit leaves the
                    // remaining count null, and the result can go negative.
                    remainingEnhanceVideo = limit - (usedEnhanceVideo != null ? usedEnhanceVideo.intValue() : 0);
                } else {
                    remainingEnhanceVideo = null;
                }
                Number editorPreview = ((DailyLimitUsageConfig) config.getValue()).getEditorPreview();
                if (editorPreview != null) {
                    int limit = editorPreview.intValue();
                    Integer usedEditorPreview = saveCounter.getEditorPreview();
                    if (usedEditorPreview != null) {
                        usedEditorPreviewCount = usedEditorPreview;
                    }
                    // Same rule for editor previews: limit 10 with nothing recorded gives 10.
                    remainingEditorPreview = limit - usedEditorPreviewCount;
                }
                updated = new SaveResult2(remainingEnhanceVideo, remainingEditorPreview);
            }
        } while (!state.j(expected, updated));
        return c0_2.a;
    }
}
