/*
 * Provides a DataStore edit block that writes prefKeyFour as the timestamp given to its
 * constructor. create makes a fresh instance that carries the same timestamp and the
 * MutablePreferences receiver. invoke chains create and invokeSuspend, so the edit finishes in one
 * call without suspending and returns Unit.
 */
package app.coroutines;

public final class TimestampSuspendLambda extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public Object receiver;
    public final long timestamp;

    public TimestampSuspendLambda(long timestamp, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.timestamp = timestamp;
    }

    @Override // SuspendLambda
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        TimestampSuspendLambda timestampSuspendLambda = new TimestampSuspendLambda(this.timestamp, continuation);
        timestampSuspendLambda.receiver = value;
        return timestampSuspendLambda;
    }

    @Override // BrushSizeCallback
    public final Object invoke(Object value, Object completion) {
        // The receiver must be MutablePreferences; any other type throws ClassCastException here.
        return ((TimestampSuspendLambda) create((androidx.datastore.preferences.core.MutablePreferences) value, (kotlin.coroutines.Continuation) completion)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override // ContinuationImpl
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result is rethrown before the preferences are touched.
        kotlin.ResultKt.throwOnFailure(result);
        ((androidx.datastore.preferences.core.MutablePreferences) this.receiver).set(AppBridge.prefKeyFour, new Long(this.timestamp));
        return kotlin.Unit.INSTANCE;
    }
}
