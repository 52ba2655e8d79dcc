package app.coroutines;

/**
 * Suspend block that sets prefKeyOne to true in the preferences it receives.
 */
public final class TrueSuspendLambda extends suspending.SuspendLambda implements functions.BrushSizeCallback {
    public Object receiver;

    public TrueSuspendLambda(coroutine.Continuation continuation) {
        super(2, continuation);
    }

    @Override // SuspendLambda
    public final coroutine.Continuation create(Object value, coroutine.Continuation continuation) {
        // A fresh instance per call keeps receiver state separate between concurrent runs.
        TrueSuspendLambda trueSuspendLambda = new TrueSuspendLambda(2, continuation);
        trueSuspendLambda.receiver = value;
        return trueSuspendLambda;
    }

    @Override // BrushSizeCallback
    public final Object invoke(Object value, Object completion) {
        // Runs the block at once; the value must be a MutablePrefs.
        return ((TrueSuspendLambda) create((prefs.MutablePrefs) value, (coroutine.Continuation) completion)).invokeSuspend(lang.Unit.INSTANCE);
    }

    @Override // ContinuationImpl
    public final Object invokeSuspend(Object result) {
        intrinsics.CoroutineSingletons coroutineSingletons = intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        com.android.billingclient.api.p_2.w(result);
        ((prefs.MutablePrefs) this.receiver).set(AppBridge.prefKeyOne, Boolean.TRUE);
        return lang.Unit.INSTANCE;
    }

    public TrueSuspendLambda(int arity, coroutine.Continuation continuation) {
        super(arity, continuation);
    }
}
