/*
 * Back-click handler for a pager flow that launches a coroutine on the captured scope and picks
 * its behaviour by variant. Variant 0 starts PagerPreviousCoroutine. Any other value starts
 * PagerBackOrExitCoroutine and also logs an ONBOARD_WALKTHROUGH_CLICK_BACK analytics event. Both
 * coroutines receive the same PagerState and callback held in this object.
 */
package app.editor.state;

import android.os.Bundle;

import androidx.core.os.BundleKt;

import analytics.AnalyticsHolder;

import kotlin.Pair;
import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import hashing.HashCombiner;

import androidx.compose.foundation.pager.PagerState;

import kotlinx.coroutines.CoroutineScope;

public final class BackClickAction implements Function0 {
    public final int variant;
    public final CoroutineScope scope;
    public final PagerState pagerState;
    public final Function0 onBack;

    public BackClickAction(CoroutineScope coroutineScope, PagerState onboardingState, Function0 actionCallback, int i) {
        this.variant = i;
        this.scope = coroutineScope;
        this.pagerState = onboardingState;
        this.onBack = actionCallback;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                PagerState onboardingState = this.pagerState;
                Function0 actionCallback = this.onBack;
                BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> new PagerPreviousCoroutine(onboardingState, actionCallback).run(c));
                return Unit.INSTANCE;
            default:
                Function0 actionCallback2 = this.onBack;
                // A one-element array because bundleOf takes its pairs as varargs; the only
                // parameter sent is the step.
                Pair[] params = new Pair[1];
                PagerState onboardingState2 = this.pagerState;
                BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> new PagerBackOrExitCoroutine(onboardingState2, actionCallback2).run(c));
                // The step value comes from HashCombiner.concat applied to "step_" and the pager's
                // current page index as read at this point, after the launch call has returned.
                params[0] = new Pair("step", HashCombiner.concat("step_", onboardingState2.getCurrentPage()));
                Bundle bundle = BundleKt.bundleOf(params);
                // The event is logged on every non-zero variant regardless of what the launched
                // coroutine later does.
                AnalyticsHolder.get().logEvent("ONBOARD_WALKTHROUGH_CLICK_BACK", bundle);
                return Unit.INSTANCE;
        }
    }
}
