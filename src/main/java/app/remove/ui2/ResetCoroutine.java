package app.remove.ui2;

import jn.c0_2;

import nn.e_2;

import on.a_2;

import pq.e0_2;

import wn.p_2;

/**
 * Coroutine body that, on the received scope, launches CollectFlowContinuation for the activity
 * and returns without waiting for it.
 */
public final class ResetCoroutine extends pn.j implements p_2 {
    public Object scope;
    public final BaseActivity viewModel;

    public ResetCoroutine(BaseActivity baseActivity, e_2 continuation) {
        super(2, continuation);
        this.viewModel = baseActivity;
    }

    @Override
    public final e_2 create(Object value, e_2 continuation) {
        ResetCoroutine resetCoroutine = new ResetCoroutine(this.viewModel, continuation);
        resetCoroutine.scope = value;
        return resetCoroutine;
    }

    @Override
    public final Object invoke(Object receiver, Object completion) {
        ResetCoroutine resetCoroutine = (ResetCoroutine) create((pq.c0_2) receiver, (e_2) completion);
        c0_2 unit = c0_2.a;
        resetCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        a_2 coroutineSuspended = a_2.COROUTINE_SUSPENDED;
        com.android.billingclient.api.p_2.w(result);
        // Default context and start apply because of the 3 flag, so the child inherits the scope's
        // dispatcher.
        e0_2.x((pq.c0_2) this.scope, null, null, new CollectFlowContinuation(this.viewModel, null), 3);
        return c0_2.a;
    }
}
