package app.remove.enhance;

import androidx.lifecycle.Lifecycle;

import app.melrotia.MelroTiaViewModel;

import jn.c0_2;

import nn.e_2;

import on.a_2;

import pq.o1_2;

import w0.w0_2;

import wn.p_2;

/**
 * Reacts to the current lifecycle event: on resume it starts polling for video enhance results,
 * and on pause it cancels the poll job.
 */
public final class LifecycleStopCoroutine extends pn.j implements p_2 {
    public final MelroTiaViewModel melroTiaViewModel;
    public final w0_2 lifecycleState;

    public LifecycleStopCoroutine(MelroTiaViewModel melroTiaViewModel, w0_2 lifecycleState, e_2 continuation) {
        super(2, continuation);
        this.melroTiaViewModel = melroTiaViewModel;
        this.lifecycleState = lifecycleState;
    }

    @Override
    public final e_2 create(Object value, e_2 continuation) {
        // No scope is kept because the body never launches children.
        return new LifecycleStopCoroutine(this.melroTiaViewModel, this.lifecycleState, continuation);
    }

    @Override
    public final Object invoke(Object receiver, Object completion) {
        LifecycleStopCoroutine lifecycleStopCoroutine = (LifecycleStopCoroutine) create((pq.c0_2) receiver, (e_2) completion);
        c0_2 unit = c0_2.a;
        lifecycleStopCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        a_2 coroutineSuspended = a_2.COROUTINE_SUSPENDED;
        com.android.billingclient.api.p_2.w(result);
        // Ordinal 2 is ON_RESUME, ordinal 3 is ON_PAUSE.
        switch (((Lifecycle.Event) this.lifecycleState.getValue()).ordinal()) {
            case 2:
                MelroTiaViewModel.schedulePolling(this.melroTiaViewModel);
                break;
            case 3:
                o1_2 pollJob = this.melroTiaViewModel.pollJob;
                // With no poll job, for example a pause before any resume, nothing needs
                // cancelling.
                if (pollJob != null) {
                    // Cancelling with a null cause uses the default cancellation exception.
                    pollJob.a(null);
                    break;
                }
                break;
            default:
                break;
        }
        return c0_2.a;
    }
}
