/*
 * Coroutine body that, when run, asks the EnhanceImageActivity to show its connection-error dialog
 * with the API_ERROR type. invoke builds a fresh instance through create and runs invokeSuspend
 * straight away with Unit. It returns Unit instead of the body's own result. Nothing in the body
 * suspends, so it finishes in a single step.
 */
package app.enhance;

import kotlin.ResultKt;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.CoroutineScope;

import ixvelio.app.remove.screen.premium.PremiumPlanActivity;

import ixvelio.app.remove.screen.enhance.EnhanceImageActivity;

import kotlin.jvm.functions.Function2;

import ixvelio.app.remove.screen.base.NetworkErrorType;

public final class EnhanceInitCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final EnhanceImageActivity activity;

    public EnhanceInitCoroutine(EnhanceImageActivity enhanceImageActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = enhanceImageActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The scope argument is dropped here because the body never uses it; only the activity is
        // carried over.
        return new EnhanceInitCoroutine(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        EnhanceInitCoroutine initCoroutine = (EnhanceInitCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        initCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
            CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            // Rethrows the exception if the resume value is a failed Result; the Unit passed in by
            // invoke goes straight through.
            ResultKt.throwOnFailure(obj);
            // The dialog is given this error type and two null arguments, so it is shown without
            // any extra detail.
            NetworkErrorType errorType = NetworkErrorType.API_ERROR;
            int code = PremiumPlanActivity.DEFAULT_CODE;
            ((EnhanceImageActivity) this.activity).showConnectionErrorDialog(errorType, null, null);
            return Unit.INSTANCE;
    }
}
