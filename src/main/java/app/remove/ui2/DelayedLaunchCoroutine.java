/*
 * Launches DelayedCallContinuation, built from the stored delay and RemoveViewModel, as a child of
 * the scope the lambda is invoked with, then returns Unit at once. create copies the delay and
 * view model into a fresh instance and stores the receiver scope, which invokeSuspend reads;
 * invoke runs that copy straight through.
 */
package app.remove.ui2;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.BuildersKt;

import kotlin.jvm.functions.Function2;

public final class DelayedLaunchCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Passed through unchanged to DelayedCallContinuation.
     */
    public final long delay;
    /**
     * Filled in by create; stays null on an instance built only by the constructor.
     */
    public Object scope;
    public final RemoveViewModel viewModel;

    public DelayedLaunchCoroutine(long delay, RemoveViewModel removeViewModel, Continuation continuation) {
        super(2, continuation);
        this.delay = delay;
        this.viewModel = removeViewModel;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        DelayedLaunchCoroutine delayedLaunchCoroutine = new DelayedLaunchCoroutine(this.delay, this.viewModel, continuation);
        delayedLaunchCoroutine.scope = value;
        return delayedLaunchCoroutine;
    }

    @Override
    public final Object invoke(Object receiver, Object completion) {
        DelayedLaunchCoroutine delayedLaunchCoroutine = (DelayedLaunchCoroutine) create((kotlinx.coroutines.CoroutineScope) receiver, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        delayedLaunchCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) this.scope;
        RemoveViewModel removeViewModel = this.viewModel;
        // EmptyCoroutineContext adds nothing, so the child inherits the receiver scope's
        // dispatcher and becomes a child of its job.
        BuildersKt.launch(coroutineScope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new DelayedCallContinuation(this.delay, removeViewModel));
        return Unit.INSTANCE;
    }
}
