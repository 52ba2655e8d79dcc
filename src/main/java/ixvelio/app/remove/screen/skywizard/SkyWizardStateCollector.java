/*
 * A coroutine lambda that takes a Boolean and writes it into the last field of the view model's
 * SkyWizardUiState. create stores the flag in a new instance, and invoke unboxes the argument,
 * builds that instance and runs its body at once. The body never suspends. It replaces the state
 * through a compare-and-set loop, so updates made meanwhile by other writers are kept rather than
 * lost.
 */
package ixvelio.app.remove.screen.skywizard;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class SkyWizardStateCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set only by create, and never changed during a run.
     */
    public boolean enabled;
    public final SkyWizardViewModel viewModel;

    public SkyWizardStateCollector(SkyWizardViewModel skyWizardViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = skyWizardViewModel;
    }

    @Override // SuspendLambda
    public final Continuation create(Object obj, Continuation continuation) {
        SkyWizardStateCollector skyWizardStateCollector = new SkyWizardStateCollector(this.viewModel, continuation);
        // The argument is cast to Boolean, so any other type fails with ClassCastException before
        // the state is touched.
        skyWizardStateCollector.enabled = ((Boolean) obj).booleanValue();
        return skyWizardStateCollector;
    }

    @Override // Function2
    public final Object invoke(Object obj, Object obj2) {
        boolean booleanValue = ((Boolean) obj).booleanValue();
        // invoke always returns Unit, whatever the body returns, so callers get no result back
        // from the state write.
        SkyWizardStateCollector skyWizardStateCollector = (SkyWizardStateCollector) create(Boolean.valueOf(booleanValue), (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        skyWizardStateCollector.invokeSuspend(unit);
        return unit;
    }

    @Override // SuspendLambda
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        boolean isEnabled = this.enabled;
        MutableStateFlow stateFlow = this.viewModel.getUiState();
        // Retry until the state update is applied atomically
        while (true) {
            Object value = stateFlow.getValue();
            // The copy is built from the value read on this pass, so a retry after a failed
            // compareAndSet starts from the newest state. Only the trailing flag comes from this
            // collector.
            if (stateFlow.compareAndSet(value, SkyWizardUiState.copy((SkyWizardUiState) value, null, null, null, 0, null, 0.0f, 0.0f, null, null, false, null, isEnabled, 2047))) {
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
