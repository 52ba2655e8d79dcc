/*
 * Coroutine body that does no work beyond checking its resume value. invoke builds a fresh
 * instance through create, runs it to completion and returns Unit.
 */
package app.enhance;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;


public final class PlaceholderCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public PlaceholderCoroutine(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Always builds the new instance with arity 2, whatever arity this instance was
        // constructed with; the scope argument is not kept.
        return new PlaceholderCoroutine(2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        PlaceholderCoroutine coroutine = (PlaceholderCoroutine) create(obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
            CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            // Rethrows the exception if the resume value is a failed Result, and otherwise
            // finishes immediately with Unit.
            kotlin.ResultKt.throwOnFailure(obj);
            return Unit.INSTANCE;
    }
}
