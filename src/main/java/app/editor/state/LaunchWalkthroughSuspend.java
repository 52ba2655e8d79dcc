/*
 * Coroutine body that logs an ONBOARD_WALKTHROUGH_LAUNCH analytics event tagged with the pager's
 * current page. create makes a fresh instance carrying the same PagerState for each continuation,
 * and invoke runs invokeSuspend on it with Unit. The body never suspends, so the event is sent in
 * one pass and the coroutine completes with Unit.
 */
package app.editor.state;

import android.os.Bundle;

import kotlin.ResultKt;

import androidx.core.os.BundleKt;

import analytics.AnalyticsHolder;

import kotlin.Pair;
import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.Continuation;

import hashing.HashCombiner;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import androidx.compose.foundation.pager.PagerState;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class LaunchWalkthroughSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PagerState pagerState;

    public LaunchWalkthroughSuspend(PagerState onboardingState, Continuation continuation) {
        super(2, continuation);
        this.pagerState = onboardingState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new LaunchWalkthroughSuspend(this.pagerState, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        return ((LaunchWalkthroughSuspend) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume result is rethrown here, so no event is logged in that case.
        ResultKt.throwOnFailure(obj);
        Pair[] params = new Pair[1];
        // The step value is built by HashCombiner.concat from "step_" and the page index at the
        // moment the body runs, the same shape that BackClickAction logs for back clicks.
        params[0] = new Pair("step", HashCombiner.concat("step_", this.pagerState.getCurrentPage()));
        Bundle bundle = BundleKt.bundleOf(params);
        AnalyticsHolder.get().logEvent("ONBOARD_WALKTHROUGH_LAUNCH", bundle);
        return Unit.INSTANCE;
    }
}
