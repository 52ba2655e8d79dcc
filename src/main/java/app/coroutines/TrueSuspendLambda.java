/*
 * Provides a DataStore edit block that sets prefKeyOne to TRUE. create builds a new instance
 * through the arity constructor, with the MutablePreferences as receiver. invoke then runs
 * invokeSuspend on that instance, so the write happens at once and the block completes with Unit
 * without suspending. The instance is the same every time it runs, because the value written is
 * fixed.
 */
package app.coroutines;

public final class TrueSuspendLambda extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public Object receiver;

    public TrueSuspendLambda(kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
    }

    @Override // SuspendLambda
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        TrueSuspendLambda trueSuspendLambda = new TrueSuspendLambda(2, continuation);
        trueSuspendLambda.receiver = value;
        return trueSuspendLambda;
    }

    @Override // BrushSizeCallback
    public final Object invoke(Object value, Object completion) {
        // A receiver that is not MutablePreferences throws ClassCastException before anything is
        // written.
        return ((TrueSuspendLambda) create((androidx.datastore.preferences.core.MutablePreferences) value, (kotlin.coroutines.Continuation) completion)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override // ContinuationImpl
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        ((androidx.datastore.preferences.core.MutablePreferences) this.receiver).set(AppBridge.prefKeyOne, Boolean.TRUE);
        return kotlin.Unit.INSTANCE;
    }

    /**
     * Lets create set arity 2 directly; the public one-argument constructor passes the same arity.
     */
    public TrueSuspendLambda(int arity, kotlin.coroutines.Continuation continuation) {
        super(arity, continuation);
    }
}
