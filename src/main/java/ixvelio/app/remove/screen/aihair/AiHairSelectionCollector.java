/*
 * Coroutine body run for each index value received. create keeps the value in index, and
 * invokeSuspend writes it into the hair view model's uiState. The write uses a compare-and-set
 * loop, and the body never suspends, so each value is applied within one call.
 */
package ixvelio.app.remove.screen.aihair;

import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class AiHairSelectionCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object index;
    public final HairAiViewModel viewModel;

    public AiHairSelectionCollector(HairAiViewModel hairAiViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = hairAiViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        AiHairSelectionCollector aiHairSelectionCollector = new AiHairSelectionCollector(this.viewModel, continuation);
        // Stored untyped. invoke casts the argument to Integer before create, and a null index
        // stays null through the copy.
        aiHairSelectionCollector.index = obj;
        return aiHairSelectionCollector;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((AiHairSelectionCollector) create((Integer) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.SuspendLambda
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        Integer num = (Integer) this.index;
        // Retries with a fresh read whenever another writer changes uiState between getValue and
        // compareAndSet.
        while (true) {
            MutableStateFlow mutableState = this.viewModel.uiState;
            Object value = mutableState.getValue();
            if (mutableState.compareAndSet(value, AiHairUiState.copy((AiHairUiState) value, null, null, null, null, null, null, null, false, false, null, num, false, false, false, 30719))) {
                return Unit.INSTANCE;
            }
        }
    }
}
