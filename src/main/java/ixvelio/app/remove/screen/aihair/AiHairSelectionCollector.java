package ixvelio.app.remove.screen.aihair;

import com.android.billingclient.api.p_2;
import continuations.SuspendLambda;
import core.Unit;
import coroutines.Continuation;
import flow.MutableState;
import functions.BrushSizeCallback;
import intrinsics.CoroutineSingletons;

/**
 * Writes each emitted index into the hair UI state; a null Integer is stored as it is.
 */
public final class AiHairSelectionCollector extends SuspendLambda implements BrushSizeCallback {
    public Object index;
    public final HairAiViewModel viewModel;

    public AiHairSelectionCollector(HairAiViewModel hairAiViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = hairAiViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        AiHairSelectionCollector aiHairSelectionCollector = new AiHairSelectionCollector(this.viewModel, continuation);
        aiHairSelectionCollector.index = obj;
        return aiHairSelectionCollector;
    }

    @Override // functions.BrushSizeCallback
    public final Object invoke(Object obj, Object obj2) {
        return ((AiHairSelectionCollector) create((Integer) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // continuations.SuspendLambda
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        p_2.w(obj);
        Integer num = (Integer) this.index;
        while (true) {
            MutableState mutableState = this.viewModel.uiState;
            Object value = mutableState.getValue();
            // Mask 30719 keeps all fields but the one receiving num. The CAS loop retries on a
            // concurrent update.
            if (mutableState.compareAndSet(value, HairState.copy((HairState) value, null, null, null, null, null, null, null, false, false, null, num, false, false, false, 30719))) {
                return Unit.INSTANCE;
            }
        }
    }
}
