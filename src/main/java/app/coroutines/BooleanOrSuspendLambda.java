package app.coroutines;

/**
 * Three-argument suspend block (two Booleans and a continuation) that returns their logical OR.
 */
public final class BooleanOrSuspendLambda extends suspending.SuspendLambda implements functions.TriCallback {
    public boolean first;
    public boolean second;

    public BooleanOrSuspendLambda(int arity, coroutine.Continuation continuation) {
        super(arity, continuation);
    }

    @Override // TriCallback
    public final Object invoke(Object firstArg, Object secondArg, Object completion) {
        // Unboxing throws NullPointerException if either argument is null.
        boolean firstValue = (Boolean) firstArg;
        boolean secondValue = (Boolean) secondArg;
        coroutine.Continuation continuation = (coroutine.Continuation) completion;
        // A fresh instance per call keeps the two captured values separate between calls.
        BooleanOrSuspendLambda booleanOrSuspendLambda = new BooleanOrSuspendLambda(3, continuation);
        booleanOrSuspendLambda.first = firstValue;
        booleanOrSuspendLambda.second = secondValue;
        return booleanOrSuspendLambda.invokeSuspend(lang.Unit.INSTANCE);
    }

    @Override // ContinuationImpl
    public final Object invokeSuspend(Object result) {
        intrinsics.CoroutineSingletons coroutineSingletons = intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        com.android.billingclient.api.p_2.w(result);
        // Returns without suspending; with both false the result is false.
        return Boolean.valueOf(this.first || this.second);
    }
}
