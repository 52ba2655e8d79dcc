package app.remove.enhance;

import androidx.compose.runtime.ParcelableSnapshotMutableIntState;

import jn.c0_2;

import nn.e_2;

import on.a_2;

import pq.e0_2;

import ixvelio.app.remove.network.model.EnhanceVideoTask;

import wn.p_2;

/**
 * Starts a child coroutine on the default-dispatcher family that updates the progress state for
 * the given task.
 */
public final class StartMelroTiaCoroutine extends pn.j implements p_2 {
    public final ParcelableSnapshotMutableIntState progress;
    public final EnhanceVideoTask task;
    public Object scope;

    public StartMelroTiaCoroutine(EnhanceVideoTask enhanceVideoTask, ParcelableSnapshotMutableIntState parcelableSnapshotMutableIntState, e_2 continuation) {
        super(2, continuation);
        this.task = enhanceVideoTask;
        this.progress = parcelableSnapshotMutableIntState;
    }

    @Override
    public final e_2 create(Object value, e_2 continuation) {
        StartMelroTiaCoroutine startMelroTiaCoroutine = new StartMelroTiaCoroutine(this.task, this.progress, continuation);
        startMelroTiaCoroutine.scope = value;
        return startMelroTiaCoroutine;
    }

    @Override
    public final Object invoke(Object receiver, Object completion) {
        StartMelroTiaCoroutine startMelroTiaCoroutine = (StartMelroTiaCoroutine) create((pq.c0_2) receiver, (e_2) completion);
        c0_2 unit = c0_2.a;
        startMelroTiaCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        a_2 coroutineSuspended = a_2.COROUTINE_SUSPENDED;
        com.android.billingclient.api.p_2.w(result);
        pq.c0_2 coroutineScope = (pq.c0_2) this.scope;
        // This local is read and never used; the launch passes wq.d_2.b directly.
        wq.e_2 dispatcherDefault = pq.n0_2.a;
        // The trailing 2 means the start argument is the default while the explicit context
        // argument is kept, so the watcher runs on the given dispatcher rather than the caller's.
        e0_2.x(coroutineScope, wq.d_2.b, null, new DownloadTimeLeftWatcher(this.task, this.progress, null), 2);
        return c0_2.a;
    }
}
