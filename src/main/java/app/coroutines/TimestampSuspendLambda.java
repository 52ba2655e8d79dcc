package app.coroutines;

/**
 * Suspend block that stores the captured timestamp under prefKeyFour in the preferences it
 * receives.
 */
public final class TimestampSuspendLambda extends suspending.SuspendLambda implements functions.BrushSizeCallback {
    public Object receiver;
    public final long timestamp;

    public TimestampSuspendLambda(long timestamp, coroutine.Continuation continuation) {
        super(2, continuation);
        this.timestamp = timestamp;
    }

    @Override // SuspendLambda
    public final coroutine.Continuation create(Object value, coroutine.Continuation continuation) {
        TimestampSuspendLambda timestampSuspendLambda = new TimestampSuspendLambda(this.timestamp, continuation);
        timestampSuspendLambda.receiver = value;
        return timestampSuspendLambda;
    }

    @Override // BrushSizeCallback
    public final Object invoke(Object value, Object completion) {
        // Runs the block straight away without suspending; the value must be a MutablePrefs.
        return ((TimestampSuspendLambda) create((prefs.MutablePrefs) value, (coroutine.Continuation) completion)).invokeSuspend(lang.Unit.INSTANCE);
    }

    @Override // ContinuationImpl
    public final Object invokeSuspend(Object result) {
        intrinsics.CoroutineSingletons coroutineSingletons = intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        com.android.billingclient.api.p_2.w(result);
        ((prefs.MutablePrefs) this.receiver).set(AppBridge.prefKeyFour, new Long(this.timestamp));
        return lang.Unit.INSTANCE;
    }
}
