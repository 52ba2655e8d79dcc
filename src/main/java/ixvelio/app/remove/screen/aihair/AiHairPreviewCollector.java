/*
 * Coroutine body run for each Boolean received, with the value kept in enabled by create. When
 * enabled is true and the selected hair style reports a preset preview, it starts a transform on
 * the view model. It then writes the value into uiState through AiHairUiState.copy inside a
 * compare-and-set loop. The body never suspends and completes in one call.
 */
package ixvelio.app.remove.screen.aihair;

import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import ixvelio.app.remove.data.AIHairStyle;
import app.coroutines.AppBridge;

public final class AiHairPreviewCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public boolean enabled;
    public final HairAiViewModel viewModel;

    public AiHairPreviewCollector(HairAiViewModel hairAiViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = hairAiViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        AiHairPreviewCollector aiHairPreviewCollector = new AiHairPreviewCollector(this.viewModel, continuation);
        // Each invocation gets a fresh instance holding its own Boolean, and the instance made by
        // the view model is only a template.
        aiHairPreviewCollector.enabled = ((Boolean) obj).booleanValue();
        return aiHairPreviewCollector;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ((Boolean) obj).booleanValue();
        return ((AiHairPreviewCollector) create((Boolean) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.SuspendLambda
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        boolean enabled = this.enabled;
        HairAiViewModel hairAiViewModel = this.viewModel;
        if (enabled) {
            AIHairStyle aIHairStyle = ((AiHairUiState) hairAiViewModel.uiState.getValue()).getSelectedStyle();
            // A null selected style passes null to AppBridge.isTrue, so the result for a missing
            // style is decided by that helper.
            if (AppBridge.isTrue(aIHairStyle != null ? Boolean.valueOf(aIHairStyle.isPresetPreviewAvailable()) : null)) {
                hairAiViewModel.startTransform();
            }
        }
        // A failed compareAndSet means another writer changed uiState after the read. The loop
        // then rebuilds the copy from the newer value, so neither update is lost.
        while (true) {
            MutableStateFlow mutableState = hairAiViewModel.uiState;
            Object value = mutableState.getValue();
            if (mutableState.compareAndSet(value, AiHairUiState.copy((AiHairUiState) value, null, null, null, null, null, null, null, false, false, null, null, false, false, enabled, 16383))) {
                return Unit.INSTANCE;
            }
        }
    }
}
