package app.enhance;

import com.android.billingclient.api.p_2;

import jn.Unit;

import nn.Continuation;

import on.CoroutineSingletons;

import pn.SuspendLambda;

import pq.CoroutineScope;

import app.remove.ui2.BaseActivity;

import ixvelio.app.remove.screen.enhance.EnhanceImageActivity;

import wn.BrushSizeCallback;

import app.error.ErrorType;

/**
 * Coroutine body that shows the connection error dialog with error type API and no extra
 * arguments.
 */
public final class EnhanceInitCoroutine extends SuspendLambda implements BrushSizeCallback {
    public final EnhanceImageActivity activity;

    public EnhanceInitCoroutine(EnhanceImageActivity enhanceImageActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = enhanceImageActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new EnhanceInitCoroutine(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // invoke builds a fresh instance for each run, so state never carries over between
        // launches.
        EnhanceInitCoroutine initCoroutine = (EnhanceInitCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        initCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
            CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            // Must run first so that a failure result passed in is rethrown before the dialog
            // shows.
            p_2.w(obj);
            ErrorType errorType = ErrorType.API;
            int code = BaseActivity.DEFAULT_CODE;
            ((EnhanceImageActivity) this.activity).showConnectionErrorDialog(errorType, null, null);
            return Unit.INSTANCE;
    }
}
