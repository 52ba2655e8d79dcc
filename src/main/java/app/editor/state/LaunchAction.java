/*
 * Click callback that moves a pager forward by launching a coroutine on the captured scope.
 * Variant 0 starts PagerGoToSecondPageCoroutine, and any other variant starts
 * PagerGoToThirdPageCoroutine, both on the same PagerState. invoke returns right after launching;
 * the page change itself happens inside the coroutine.
 */
package app.editor.state;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import androidx.compose.foundation.pager.PagerState;

import kotlinx.coroutines.CoroutineScope;

public final class LaunchAction implements Function0 {
    public final int variant;
    public final CoroutineScope scope;
    public final PagerState pagerState;

    public LaunchAction(int i, PagerState onboardingState, CoroutineScope coroutineScope) {
        this.variant = i;
        this.scope = coroutineScope;
        this.pagerState = onboardingState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                // A new coroutine object is built on every call, so repeated clicks each launch
                // their own page change.
                BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> new PagerGoToSecondPageCoroutine(this.pagerState).run(c));
                return Unit.INSTANCE;
            default:
                BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> new PagerGoToThirdPageCoroutine(this.pagerState).run(c));
                return Unit.INSTANCE;
        }
    }
}
