/*
 * Coroutine body run once per boolean it receives. It writes that flag into the view model's
 * UiState through copy, together with the IS_PRICING_PLAN_V2 setting read through
 * AppBridge.getBoolean. invoke calls create, which stores the value in Z$0 on a new instance, then
 * runs invokeSuspend. invokeSuspend has no suspension point and returns Unit once the state is
 * swapped.
 */
package app.settings.account;

import app.coroutines.AppBridge;

import va.AppContext;

import ixvelio.app.remove.IxveLioApplication;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class PricingFlagCollector extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final AccountViewModel $viewModel;
    /**
     * The received flag for this run, set by create.
     */
    public boolean Z$0;

    public PricingFlagCollector(AccountViewModel viewModel, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.$viewModel = viewModel;
    }

    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        PricingFlagCollector pricingFlagCollector = new PricingFlagCollector(this.$viewModel, continuation);
        pricingFlagCollector.Z$0 = ((Boolean) obj).booleanValue();
        return pricingFlagCollector;
    }

    public final Object invoke(Object obj, Object obj2) {
        // The incoming value must be a Boolean; any other type fails the cast before create runs.
        obj = Boolean.valueOf(((Boolean) obj).booleanValue());
        return ((PricingFlagCollector) create(obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure delivered on resume is rethrown here, before the state is touched.
        kotlin.ResultKt.throwOnFailure(obj);
        boolean flag = this.Z$0;
        MutableStateFlow mutableState = this.$viewModel.getState();
        // Retries until the state update is applied without a concurrent change.
        while (true) {
            Object value = mutableState.getValue();
            UiState state = (UiState) value;
            IxveLioApplication ixveLioApplication = IxveLioApplication.instance;
            // The received flag goes into the fourth data position of copy and the setting into
            // the last one. The setting is read again on every retry, so a change stored between
            // attempts is picked up.
            if (mutableState.compareAndSet(value, UiState.copy(state, null, null, null, flag, false, false, null, 0, 0, null, AppBridge.getBoolean(AppContext.getContext(), "IS_PRICING_PLAN_V2", false), 1015))) {
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
