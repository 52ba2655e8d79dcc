package app.editor.state;

import android.os.Bundle;

import com.android.billingclient.api.p_2;

import analytics.AnalyticsHolder;

import basics.KeyValuePair;
import basics.Unit;

import callbacks.BrushSizeCallback;

import concurrency.CoroutineScope;

import continuations.Continuation;

import hashing.HashCombiner;

import intrinsics.CoroutineSingletons;

import pager.OnboardingState;

import suspending.SuspendLambda;

/**
 * Coroutine body that logs the walkthrough launch analytics event once, with no suspension point.
 */
public final class LaunchWalkthroughSuspend extends SuspendLambda implements BrushSizeCallback {
    public final OnboardingState pagerState;

    public LaunchWalkthroughSuspend(OnboardingState onboardingState, Continuation continuation) {
        super(2, continuation);
        this.pagerState = onboardingState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each run gets a fresh instance that shares the same pagerState.
        return new LaunchWalkthroughSuspend(this.pagerState, continuation);
    }

    @Override // callbacks.BrushSizeCallback
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        return ((LaunchWalkthroughSuspend) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Checks the resume value before any work is done; the event below is logged only after it
        // returns.
        p_2.w(obj);
        KeyValuePair[] params = new KeyValuePair[1];
        // Step parameter is "step_" followed by the pager's current step at the moment the
        // coroutine runs.
        params[0] = new KeyValuePair("step", HashCombiner.concat("step_", this.pagerState.currentStep()));
        Bundle bundle = p_2.e(params);
        AnalyticsHolder.get().a.zzy("ONBOARD_WALKTHROUGH_LAUNCH", bundle);
        return Unit.INSTANCE;
    }
}
