package app.settings.account;

import app.coroutines.AppBridge;

import va.AppContext;

import ixvelio.app.remove.IxveLioApplication;

import flow.v1_2;

public final class PricingFlagCollector extends pn.j implements wn.p_2 {
    public final AccountInfoViewModel $viewModel;
    public boolean Z$0;

    public PricingFlagCollector(AccountInfoViewModel viewModel, nn.e_2 continuation) {
        this.$viewModel = viewModel;
        super(2, continuation);
    }

    public final nn.e_2 create(Object obj, nn.e_2 continuation) {
        PricingFlagCollector pricingFlagCollector = new PricingFlagCollector(this.$viewModel, continuation);
        // The emitted Boolean is copied into Z$0 so invokeSuspend reads it after create.
        pricingFlagCollector.Z$0 = ((Boolean) obj).booleanValue();
        return pricingFlagCollector;
    }

    public final Object invoke(Object obj, Object obj2) {
        obj = Boolean.valueOf(((Boolean) obj).booleanValue());
        return ((PricingFlagCollector) create(obj, (nn.e_2) obj2)).invokeSuspend(jn.c0_2.a);
    }

    public final Object invokeSuspend(Object obj) {
        on.a_2 coroutineSingletons = on.a_2.COROUTINE_SUSPENDED;
        com.android.billingclient.api.p_2.w(obj);
        boolean flag = this.Z$0;
        v1_2 mutableState = this.$viewModel.uiState;
        // Retries until the state update is applied without a concurrent change.
        while (true) {
            Object value = mutableState.getValue();
            AccountInfoUiState state = (AccountInfoUiState) value;
            IxveLioApplication ixveLioApplication = IxveLioApplication.instance;
            // The mask 1015 leaves bits 3 and 10 clear, so only the flag and the
            // IS_PRICING_PLAN_V2 preference (default false) replace fields; all others come from
            // state.
            if (mutableState.j(value, AccountInfoUiState.copy(state, null, null, null, flag, false, false, null, 0, 0, null, AppBridge.getBoolean(AppContext.getContext(), "IS_PRICING_PLAN_V2", false), 1015))) {
                return jn.c0_2.a;
            }
        }
    }
}
