/*
 * Reacts to the lifecycle event held in a Compose state. On ON_RESUME it starts polling on the
 * view model, on ON_PAUSE it cancels the view model's poll job, and every other event does
 * nothing. The body never suspends, so invoke runs it to the end at once and returns Unit.
 */
package app.remove.enhance;

import androidx.lifecycle.Lifecycle;

import app.melrotia.MelroTiaViewModel;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.Job;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function2;

public final class LifecycleStopCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public final MelroTiaViewModel melroTiaViewModel;
    public final MutableState lifecycleState;

    public LifecycleStopCoroutine(MelroTiaViewModel melroTiaViewModel, MutableState lifecycleState, Continuation continuation) {
        // Arity 2 matches Function2: a receiver plus the completion continuation.
        super(2, continuation);
        this.melroTiaViewModel = melroTiaViewModel;
        this.lifecycleState = lifecycleState;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new LifecycleStopCoroutine(this.melroTiaViewModel, this.lifecycleState, continuation);
    }

    @Override
    public final Object invoke(Object receiver, Object completion) {
        // create builds a fresh instance with the same view model and state, bound to the new
        // continuation; the scope receiver is not kept.
        LifecycleStopCoroutine lifecycleStopCoroutine = (LifecycleStopCoroutine) create((kotlinx.coroutines.CoroutineScope) receiver, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        lifecycleStopCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        // Ordinal 2 is ON_RESUME, ordinal 3 is ON_PAUSE.
        switch (((Lifecycle.Event) this.lifecycleState.getValue()).ordinal()) {
            case 2:
                MelroTiaViewModel.schedulePolling(this.melroTiaViewModel);
                break;
            case 3:
                Job pollJob = this.melroTiaViewModel.pollJob;
                // A null job means no poll is running, so there is nothing to cancel.
                if (pollJob != null) {
                    // A null cause cancels with the default cancellation exception.
                    pollJob.cancel(null);
                    break;
                }
                break;
            default:
                break;
        }
        return Unit.INSTANCE;
    }
}
