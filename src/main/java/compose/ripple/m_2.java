/*
 * Suspend lambda that receives a CoroutineScope and passes it to pq.e0_2.x three times, once each
 * for j, k_2 and l_2, all built over the same p_2 instance.
 */
package compose.ripple;

import pn.SuspendLambda;

import pq.CoroutineScope;

import nn.Continuation;

import jn.Unit;

import app.coroutines2.CoroutineSingletons;

import wn.Function2;

public final class m_2 extends SuspendLambda implements Function2 {
    public Object a;
    public final p_2 b;

    public m_2(p_2 instance, Continuation continuation) {
        super(2, continuation);
        this.b = instance;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        m_2 lambda = new m_2(this.b, continuation);
        lambda.a = obj;
        return lambda;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((m_2) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        com.android.billingclient.api.p_2.w(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.a;
        p_2 instance = this.b;
        pq.e0_2.x(coroutineScope, null, null, new j(instance, null), 3);
        pq.e0_2.x(coroutineScope, null, null, new k_2(instance, null), 3);
        return pq.e0_2.x(coroutineScope, null, null, new l_2(instance, null), 3);
    }
}
