package app.remove.ui2;

import jn.c0_2;

import nn.e_2;

import on.a_2;

import pq.e0_2;

import wn.p_2;

/**
 * Two-argument coroutine body that, when run with a scope, launches CollectStateContinuation on
 * that scope for the activity.
 */
public final class StartSessionCoroutine extends pn.j implements p_2 {
    public Object scope;
    public final BaseActivity viewModel;

    public StartSessionCoroutine(BaseActivity baseActivity, e_2 continuation) {
        super(2, continuation);
        this.viewModel = baseActivity;
    }

    @Override
    public final e_2 create(Object value, e_2 continuation) {
        StartSessionCoroutine startSessionCoroutine = new StartSessionCoroutine(this.viewModel, continuation);
        // The scope passed to create is kept so invokeSuspend can launch the child on it.
        startSessionCoroutine.scope = value;
        return startSessionCoroutine;
    }

    @Override
    public final Object invoke(Object receiver, Object completion) {
        StartSessionCoroutine startSessionCoroutine = (StartSessionCoroutine) create((pq.c0_2) receiver, (e_2) completion);
        c0_2 unit = c0_2.a;
        startSessionCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        a_2 coroutineSuspended = a_2.COROUTINE_SUSPENDED;
        com.android.billingclient.api.p_2.w(result);
        // The trailing 3 marks the context and start arguments as defaults, so the child runs with
        // the scope's own context.
        e0_2.x((pq.c0_2) this.scope, null, null, new CollectStateContinuation(this.viewModel, null), 3);
        return c0_2.a;
    }
}
