package app.enhance;

import com.android.billingclient.api.p_2;

import jn.Unit;

import nn.Continuation;

import on.CoroutineSingletons;

import pn.SuspendLambda;

import pq.CoroutineLauncher;
import pq.CoroutineScope;

import ixvelio.app.remove.screen.enhance.EnhanceImageActivity;

import wn.BrushSizeCallback;

/**
 * Starts the five observers for the enhance screen, all as children of the scope this coroutine
 * runs in.
 */
public final class EnhanceLaunchCoroutine extends SuspendLambda implements BrushSizeCallback {
    public final EnhanceImageActivity activity;
    public Object scope;

    public EnhanceLaunchCoroutine(EnhanceImageActivity enhanceImageActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = enhanceImageActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        EnhanceLaunchCoroutine launchCoroutine = new EnhanceLaunchCoroutine(this.activity, continuation);
        // The scope is captured at create time because the launches below need it; invokeSuspend
        // reads it back from this field.
        launchCoroutine.scope = obj;
        return launchCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        EnhanceLaunchCoroutine launchCoroutine = (EnhanceLaunchCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        launchCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
            CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            p_2.w(obj);
            CoroutineScope coroutineScope = (CoroutineScope) this.scope;
            // Each observer is its own child job, so they collect in parallel and one suspending
            // does not block the others. They are all cancelled together with the parent scope.
            CoroutineLauncher.launch(coroutineScope, null, null, new ObserveBeforeImageJob(this.activity, null), 3);
            CoroutineLauncher.launch(coroutineScope, null, null, new ObserveFacesJob(this.activity, null), 3);
            CoroutineLauncher.launch(coroutineScope, null, null, new ObserveEnhancedImageJob(this.activity, null), 3);
            CoroutineLauncher.launch(coroutineScope, null, null, new ObserveOriginalPathJob(this.activity, null), 3);
            CoroutineLauncher.launch(coroutineScope, null, null, new ObserveSelectableJob(this.activity, null), 3);
            return Unit.INSTANCE;
    }
}
