package app.settings.account;

import java.text.SimpleDateFormat;
import java.util.Locale;

import flow.v1_2;

public final class DateFormatCollector extends pn.j implements wn.p_2 {
    public final AccountInfoViewModel $viewModel;
    public long J$0;

    public DateFormatCollector(AccountInfoViewModel viewModel, nn.e_2 continuation) {
        this.$viewModel = viewModel;
        super(2, continuation);
    }

    public final nn.e_2 create(Object obj, nn.e_2 continuation) {
        DateFormatCollector dateFormatCollector = new DateFormatCollector(this.$viewModel, continuation);
        // Any Number is accepted and narrowed to a long millisecond timestamp.
        dateFormatCollector.J$0 = ((Number) obj).longValue();
        return dateFormatCollector;
    }

    public final Object invoke(Object obj, Object obj2) {
        obj = Long.valueOf(((Number) obj).longValue());
        return ((DateFormatCollector) create(obj, (nn.e_2) obj2)).invokeSuspend(jn.c0_2.a);
    }

    public final Object invokeSuspend(Object obj) {
        on.a_2 coroutineSingletons = on.a_2.COROUTINE_SUSPENDED;
        com.android.billingclient.api.p_2.w(obj);
        long timestamp = this.J$0;
        String str = null;
        try {
            // The pattern gives day/month/year, e.g. 05/03/2024; the month name is not used, but
            // the locale still picks the digits.
            str = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(new Long(timestamp));
        } catch (Exception e) {
            // The date stays unset when formatting fails.
        }
        v1_2 mutableState = this.$viewModel.uiState;
        while (true) {
            Object value = mutableState.getValue();
            AccountInfoUiState state = (AccountInfoUiState) value;
            // Mask 2043 leaves only bit 2 clear, so only the formatted date is replaced, and a
            // failed format writes null.
            if (mutableState.j(value, AccountInfoUiState.copy(state, null, null, str, false, false, false, null, 0, 0, null, false, 2043))) {
                return jn.c0_2.a;
            }
        }
    }
}
