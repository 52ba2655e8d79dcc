/*
 * Takes a SaveCounter as the lambda's receiver, stores it on the RemoveViewModel, then replaces
 * the view model's result state with a new ResultHolder. The replacement runs as a compare-and-set
 * loop on the MutableStateFlow. Each pass reads the current value, builds the new holder, and
 * retries if another writer changed the value in between, so a stale read never overwrites a
 * concurrent update.
 */
package app.remove.ui2;

import app.coroutines.AppBridge;

import kotlin.Unit;
import kotlin.Lazy;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import ixvelio.app.remove.data.DailyLimitUsageConfig;
import ixvelio.app.remove.data.SaveCounter;

import kotlinx.coroutines.flow.MutableStateFlow;

import app.result.ResultHolder;

import kotlin.jvm.functions.Function2;

public final class UpdateRemainingQuotaCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Holds the SaveCounter that create receives as its value; invokeSuspend casts it back.
     */
    public Object counter;
    public final RemoveViewModel viewModel;

    public UpdateRemainingQuotaCoroutine(RemoveViewModel removeViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = removeViewModel;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        UpdateRemainingQuotaCoroutine updateRemainingQuotaCoroutine = new UpdateRemainingQuotaCoroutine(this.viewModel, continuation);
        updateRemainingQuotaCoroutine.counter = value;
        return updateRemainingQuotaCoroutine;
    }

    @Override
    public final Object invoke(Object receiver, Object completion) {
        // Unlike the scope-receiving lambdas, this one needs a SaveCounter receiver, or the cast
        // throws.
        UpdateRemainingQuotaCoroutine updateRemainingQuotaCoroutine = (UpdateRemainingQuotaCoroutine) create((SaveCounter) receiver, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        updateRemainingQuotaCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        SaveCounter saveCounter = (SaveCounter) this.counter;
        RemoveViewModel removeViewModel = this.viewModel;
        // Done once before the loop, so retries redo only the state update and not this store.
        removeViewModel.setSaveCounter(saveCounter);
        MutableStateFlow state;
        Object expected;
        ResultHolder updated;
        do {
            // Re-read on every pass so that each retry compares against the latest value.
            state = removeViewModel.getResult();
            expected = state.getValue();
            // Runs on every attempt, including retries.
            AppBridge.ensureInitialized();
            Integer remainingEditorPreview = null;
            // The limit calculation is switched off by a constant, so both remaining counts stay unset.
            if (1 != 0) {
                // A fresh holder is built on each pass. compareAndSet checks expected against the
                // current value with equals, so the loop ends as soon as no other write has landed
                // between the read and the set.
                updated = new ResultHolder(null, null);
            } else {
                Lazy config = removeViewModel.getCounter();
                Number enhanceVideo = ((DailyLimitUsageConfig) config.getValue()).getEnhanceVideo();
                int usedEditorPreviewCount = 0;
                Integer remainingEnhanceVideo;
                if (enhanceVideo != null) {
                    int limit = enhanceVideo.intValue();
                    Integer usedEnhanceVideo = saveCounter.getEnhanceVideo();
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
                    remainingEditorPreview = limit - usedEditorPreviewCount;
                }
                updated = new ResultHolder(remainingEnhanceVideo, remainingEditorPreview);
            }
        } while (!state.compareAndSet(expected, updated));
        return Unit.INSTANCE;
    }
}
