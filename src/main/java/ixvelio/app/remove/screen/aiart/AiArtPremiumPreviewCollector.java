package ixvelio.app.remove.screen.aiart;

import app.coroutines.AppBridge;
import com.android.billingclient.api.p_2;
import continuations.SuspendLambda;
import core.Unit;
import coroutines.Continuation;
import flow.MutableState;
import functions.BrushSizeCallback;
import intrinsics.CoroutineSingletons;
import ixvelio.app.remove.data.AnimeEffect;

/**
 * Coroutine block run for each emitted flag. When the flag is true and the selected style has a
 * preset preview, the transform starts. The flag is then stored in the UI state.
 */
public final class AiArtPremiumPreviewCollector extends SuspendLambda implements BrushSizeCallback {
    public boolean enabled;
    public final AnimeViewModel viewModel;

    public AiArtPremiumPreviewCollector(AnimeViewModel animeViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = animeViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        AiArtPremiumPreviewCollector aiArtPremiumPreviewCollector = new AiArtPremiumPreviewCollector(this.viewModel, continuation);
        // The emitted Boolean is stored on the new instance, because each emission runs a fresh
        // copy.
        aiArtPremiumPreviewCollector.enabled = ((Boolean) obj).booleanValue();
        return aiArtPremiumPreviewCollector;
    }

    @Override // functions.BrushSizeCallback
    public final Object invoke(Object obj, Object obj2) {
        ((Boolean) obj).booleanValue();
        return ((AiArtPremiumPreviewCollector) create((Boolean) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // continuations.SuspendLambda
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        p_2.w(obj);
        boolean enabled = this.enabled;
        AnimeViewModel animeViewModel = this.viewModel;
        if (enabled) {
            AnimeEffect animeEffect = ((AiArtUiState) animeViewModel.uiState.getValue()).selectedStyle;
            // A null style counts as false, so nothing starts when no style is selected.
            if (AppBridge.isTrue(animeEffect != null ? Boolean.valueOf(animeEffect.isPresetPreviewAvailable()) : null)) {
                animeViewModel.startTransform();
            }
        }
        while (true) {
            MutableState mutableState = animeViewModel.uiState;
            Object value = mutableState.getValue();
            // Mask 8191 keeps all fields except the last one, which receives the flag. The CAS
            // loop retries if another update happened at the same time.
            if (mutableState.compareAndSet(value, AiArtUiState.copy((AiArtUiState) value, null, null, null, null, null, null, null, false, false, null, false, false, enabled, 8191))) {
                return Unit.INSTANCE;
            }
        }
    }
}
