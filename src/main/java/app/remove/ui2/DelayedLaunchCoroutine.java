package app.remove.ui2;

import jn.c0_2;

import nn.e_2;

import on.a_2;

import pq.e0_2;

import wn.p_2;

/**
 * Coroutine body that launches DelayedCallContinuation on the received scope, passing along the
 * delay and view model.
 */
public final class DelayedLaunchCoroutine extends pn.j implements p_2 {
    public final long delay;
    public Object scope;
    public final RemoveViewModel viewModel;

    public DelayedLaunchCoroutine(long delay, RemoveViewModel removeViewModel, e_2 continuation) {
        super(2, continuation);
        this.delay = delay;
        this.viewModel = removeViewModel;
    }

    @Override
    public final e_2 create(Object value, e_2 continuation) {
        // Each create call builds a fresh instance so that concurrent launches never share scope
        // state.
        DelayedLaunchCoroutine delayedLaunchCoroutine = new DelayedLaunchCoroutine(this.delay, this.viewModel, continuation);
        delayedLaunchCoroutine.scope = value;
        return delayedLaunchCoroutine;
    }

    @Override
    public final Object invoke(Object receiver, Object completion) {
        DelayedLaunchCoroutine delayedLaunchCoroutine = (DelayedLaunchCoroutine) create((pq.c0_2) receiver, (e_2) completion);
        c0_2 unit = c0_2.a;
        delayedLaunchCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        a_2 coroutineSuspended = a_2.COROUTINE_SUSPENDED;
        com.android.billingclient.api.p_2.w(result);
        pq.c0_2 coroutineScope = (pq.c0_2) this.scope;
        RemoveViewModel removeViewModel = this.viewModel;
        // Launch returns at once; the delay is handled inside the child, not here, so this body
        // never suspends.
        e0_2.x(coroutineScope, null, null, new DelayedCallContinuation(this.delay, removeViewModel, null), 3);
        return c0_2.a;
    }
}
