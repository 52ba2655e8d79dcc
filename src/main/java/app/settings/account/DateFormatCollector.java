/*
 * Coroutine body run once per timestamp it receives. It formats the long as dd/MM/yyyy in the
 * device's default locale and stores the text in the view model's UiState through copy. invoke
 * calls create, which builds a fresh instance holding the value in J$0, then runs its
 * invokeSuspend at once. The body has no suspension point, so each value is handled in a single
 * call.
 */
package app.settings.account;

import java.text.SimpleDateFormat;
import java.util.Locale;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class DateFormatCollector extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final AccountViewModel $viewModel;
    /**
     * The timestamp for this run, copied in by create.
     */
    public long J$0;

    public DateFormatCollector(AccountViewModel viewModel, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.$viewModel = viewModel;
    }

    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        DateFormatCollector dateFormatCollector = new DateFormatCollector(this.$viewModel, continuation);
        dateFormatCollector.J$0 = ((Number) obj).longValue();
        return dateFormatCollector;
    }

    public final Object invoke(Object obj, Object obj2) {
        // Any Number is accepted here and turned into a Long before create reads it.
        obj = Long.valueOf(((Number) obj).longValue());
        return ((DateFormatCollector) create(obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure, before any work is done.
        kotlin.ResultKt.throwOnFailure(obj);
        long timestamp = this.J$0;
        String str = null;
        try {
            // DateFormat.format accepts a Number as milliseconds since the epoch. For example, 0
            // gives 01/01/1970 in time zones at or east of UTC and 31/12/1969 west of it. A new
            // formatter is built on every call.
            str = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(new Long(timestamp));
        } catch (Exception e) {
            // The date stays unset when formatting fails.
        }
        MutableStateFlow mutableState = this.$viewModel.getState();
        // If another writer changes the state between getValue and compareAndSet, the copy is
        // rebuilt from the newer value, so that writer's change is kept instead of overwritten.
        while (true) {
            Object value = mutableState.getValue();
            UiState state = (UiState) value;
            // The formatted text, or null when formatting threw, goes into the third data position
            // of copy. The loop ends only after the swap succeeds.
            if (mutableState.compareAndSet(value, UiState.copy(state, null, null, str, false, false, false, null, 0, 0, null, false, 2043))) {
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
