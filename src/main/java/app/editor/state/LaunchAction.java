package app.editor.state;

import basics.Unit;

import callbacks.ActionCallback;

import concurrency.CoroutineLauncher;

import pager.OnboardingState;

import scopes.CoroutineScope;

/**
 * Variant 0 sends the pager to the second page; any other variant sends it to the third.
 */
public final class LaunchAction implements ActionCallback {
    public final int variant;
    public final CoroutineScope scope;
    public final OnboardingState pagerState;

    public LaunchAction(int i, OnboardingState onboardingState, CoroutineScope coroutineScope) {
        this.variant = i;
        this.scope = coroutineScope;
        this.pagerState = onboardingState;
    }

    @Override // callbacks.ActionCallback
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                CoroutineLauncher.launch$default(this.scope, null, null, new PagerGoToSecondPageCoroutine(this.pagerState, null), 3);
                return Unit.INSTANCE;
            default:
                CoroutineLauncher.launch$default(this.scope, null, null, new PagerGoToThirdPageCoroutine(this.pagerState, null), 3);
                return Unit.INSTANCE;
        }
    }
}
