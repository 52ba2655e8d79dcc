/*
 * Launches CollectFlowContinuation for the captured BaseActivity as a child of the receiver scope
 * and returns Unit without waiting for it. create carries the activity into a fresh instance and
 * records the scope; invoke then runs that instance through.
 */
package app.remove.ui2;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.BuildersKt;

import kotlin.jvm.functions.Function2;

public final class ResetCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set only by create; invokeSuspend casts it to CoroutineScope.
     */
    public Object scope;
    /**
     * Holds a BaseActivity despite its name.
     */
    public final BaseActivity viewModel;

    public ResetCoroutine(BaseActivity baseActivity, Continuation continuation) {
        super(2, continuation);
        this.viewModel = baseActivity;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        ResetCoroutine resetCoroutine = new ResetCoroutine(this.viewModel, continuation);
        resetCoroutine.scope = value;
        return resetCoroutine;
    }

    @Override
    public final Object invoke(Object receiver, Object completion) {
        ResetCoroutine resetCoroutine = (ResetCoroutine) create((kotlinx.coroutines.CoroutineScope) receiver, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        resetCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        // The empty context lets the child use the receiver scope's dispatcher and job, so
        // cancelling that scope stops the child too.
        BuildersKt.launch((kotlinx.coroutines.CoroutineScope) this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (Function2) new CollectFlowContinuation(this.viewModel));
        return Unit.INSTANCE;
    }
}
