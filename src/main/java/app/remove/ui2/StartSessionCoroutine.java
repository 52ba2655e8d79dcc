/*
 * Launches CollectStateContinuation for the captured BaseActivity in the receiver scope and
 * returns Unit straight away, leaving the launched child to run on its own. create saves the
 * receiver scope and invokeSuspend reads it back, so the body works only on an instance made by
 * create.
 */
package app.remove.ui2;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.BuildersKt;

import kotlin.jvm.functions.Function2;

public final class StartSessionCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    /**
     * A BaseActivity, passed on as is to CollectStateContinuation.
     */
    public final BaseActivity viewModel;

    public StartSessionCoroutine(BaseActivity baseActivity, Continuation continuation) {
        super(2, continuation);
        this.viewModel = baseActivity;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        StartSessionCoroutine startSessionCoroutine = new StartSessionCoroutine(this.viewModel, continuation);
        startSessionCoroutine.scope = value;
        return startSessionCoroutine;
    }

    @Override
    public final Object invoke(Object receiver, Object completion) {
        // The receiver must be a CoroutineScope; the result of invokeSuspend is ignored and Unit
        // is returned.
        StartSessionCoroutine startSessionCoroutine = (StartSessionCoroutine) create((kotlinx.coroutines.CoroutineScope) receiver, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        startSessionCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        // The block parameter of launch is typed Function2, hence the cast; the returned Job is
        // not kept.
        BuildersKt.launch((kotlinx.coroutines.CoroutineScope) this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (Function2) new CollectStateContinuation(this.viewModel));
        return Unit.INSTANCE;
    }
}
