/*
 * Coroutine body run for each Boolean received, with the value kept in enabled by create. When
 * enabled is true and the currently selected effect reports a preset preview, it starts a
 * transform on the view model. It then writes the value into the view model's uiState through a
 * compare-and-set loop. It finishes without ever suspending.
 */
package ixvelio.app.remove.screen.aiart;

import app.coroutines.AppBridge;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import ixvelio.app.remove.data.AnimeEffect;

public final class AiArtPremiumPreviewCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public boolean enabled;
    public final AnimeViewModel viewModel;

    public AiArtPremiumPreviewCollector(AnimeViewModel animeViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = animeViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        AiArtPremiumPreviewCollector aiArtPremiumPreviewCollector = new AiArtPremiumPreviewCollector(this.viewModel, continuation);
        // Each invocation gets its own instance carrying the received Boolean, and the instance
        // built by the view model serves only as a template.
        aiArtPremiumPreviewCollector.enabled = ((Boolean) obj).booleanValue();
        return aiArtPremiumPreviewCollector;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ((Boolean) obj).booleanValue();
        return ((AiArtPremiumPreviewCollector) create((Boolean) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.SuspendLambda
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        boolean enabled = this.enabled;
        AnimeViewModel animeViewModel = this.viewModel;
        if (enabled) {
            AnimeEffect animeEffect = ((AiArtUiState) animeViewModel.uiState.getValue()).getSelectedStyle();
            // A null selected style passes null to AppBridge.isTrue, so whether a missing style
            // starts a transform is decided by that helper, not here.
            if (AppBridge.isTrue(animeEffect != null ? Boolean.valueOf(animeEffect.isPresetPreviewAvailable()) : null)) {
                animeViewModel.startTransform();
            }
        }
        // Re-reads the state on each pass. compareAndSet fails if another writer replaced the
        // value after the read, and the copy is then rebuilt from the newer value, so concurrent
        // updates are not lost.
        while (true) {
            MutableStateFlow mutableState = animeViewModel.uiState;
            Object value = mutableState.getValue();
            if (mutableState.compareAndSet(value, AiArtUiState.copy((AiArtUiState) value, null, null, null, null, null, null, null, false, false, null, false, false, enabled, 8191))) {
                return Unit.INSTANCE;
            }
        }
    }
}
