/*
 * Provides a suspend lambda that takes two Boolean values and returns whether either is true,
 * completing without suspending. invoke copies both arguments into a new instance and runs it
 * straight away, so one instance can be reused as a combine transform.
 */
package app.coroutines;

public final class BooleanOrSuspendLambda extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function3<Object, Object, Object, Object> {
    public boolean first;
    public boolean second;

    public BooleanOrSuspendLambda(int arity, kotlin.coroutines.Continuation continuation) {
        super(arity, continuation);
    }

    @Override // TriCallback
    public final Object invoke(Object firstArg, Object secondArg, Object completion) {
        // The arguments are unboxed here, so a null or non-Boolean argument throws before any work
        // is done.
        boolean firstValue = (Boolean) firstArg;
        boolean secondValue = (Boolean) secondArg;
        kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation) completion;
        BooleanOrSuspendLambda booleanOrSuspendLambda = new BooleanOrSuspendLambda(3, continuation);
        booleanOrSuspendLambda.first = firstValue;
        booleanOrSuspendLambda.second = secondValue;
        return booleanOrSuspendLambda.invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override // ContinuationImpl
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        return Boolean.valueOf(this.first || this.second);
    }
}
