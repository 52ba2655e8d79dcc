/*
 * Suspend lambda that passes its CoroutineScope to pq.e0_2.x once, with an n_2 built from the p_2
 * instance b, and returns the result of that call.
 */
package compose.ripple;

import pn.SuspendLambda;

import pq.CoroutineScope;

import nn.Continuation;

import jn.Unit;

import app.coroutines2.CoroutineSingletons;

import wn.Function2;

public final class o_2 extends SuspendLambda implements Function2 {
    public Object a;
    public final p_2 b;

    public o_2(p_2 instance, Continuation continuation) {
        super(2, continuation);
        this.b = instance;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        o_2 lambda = new o_2(this.b, continuation);
        lambda.a = obj;
        return lambda;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // invoke always goes through create, so each call gets its own lambda that holds its own
        // scope.
        return ((o_2) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        com.android.billingclient.api.p_2.w(obj);
        return pq.e0_2.x((CoroutineScope) this.a, null, null, new n_2(this.b, null), 3);
    }
}
