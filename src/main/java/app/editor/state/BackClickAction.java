package app.editor.state;

import android.os.Bundle;

import com.android.billingclient.api.p_2;

import analytics.AnalyticsHolder;

import basics.KeyValuePair;
import basics.Unit;

import callbacks.ActionCallback;

import concurrency.CoroutineLauncher;

import hashing.HashCombiner;

import pager.OnboardingState;

import scopes.CoroutineScope;

/**
 * Variant 0 only steps the pager back; any other variant also logs an analytics event with the
 * current step.
 */
public final class BackClickAction implements ActionCallback {
    public final int variant;
    public final CoroutineScope scope;
    public final OnboardingState pagerState;
    public final ActionCallback onBack;

    public BackClickAction(CoroutineScope coroutineScope, OnboardingState onboardingState, ActionCallback actionCallback, int i) {
        this.variant = i;
        this.scope = coroutineScope;
        this.pagerState = onboardingState;
        this.onBack = actionCallback;
    }

    @Override // callbacks.ActionCallback
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                OnboardingState onboardingState = this.pagerState;
                ActionCallback actionCallback = this.onBack;
                // The trailing 3 tells the launcher to use its defaults for the two null
                // arguments.
                CoroutineLauncher.launch$default(this.scope, null, null, new PagerPreviousCoroutine(onboardingState, actionCallback, null), 3);
                return Unit.INSTANCE;
            default:
                ActionCallback actionCallback2 = this.onBack;
                KeyValuePair[] params = new KeyValuePair[1];
                OnboardingState onboardingState2 = this.pagerState;
                CoroutineLauncher.launch$default(this.scope, null, null, new PagerBackOrExitCoroutine(onboardingState2, actionCallback2, null), 3);
                // Step is recorded when the click is handled, which can be before the launched
                // coroutine changes the page.
                params[0] = new KeyValuePair("step", HashCombiner.concat("step_", onboardingState2.currentStep()));
                Bundle bundle = p_2.e(params);
                AnalyticsHolder.get().a.zzy("ONBOARD_WALKTHROUGH_CLICK_BACK", bundle);
                return Unit.INSTANCE;
        }
    }
}
