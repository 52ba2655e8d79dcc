/*
 * Starts a background watcher for one enhance-video task. The body launches a child coroutine on
 * Dispatchers.Default that runs watchDownloadTimeLeft with the task and its progress state, then
 * returns Unit without waiting for it. The receiver scope reaches the body only through the scope
 * field, which create fills in.
 */
package app.remove.enhance;

import androidx.compose.runtime.ParcelableSnapshotMutableIntState;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import ixvelio.app.remove.network.model.EnhanceVideoTask;

import kotlin.ResultKt;
import kotlin.jvm.functions.Function2;

public final class StartMelroTiaCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ParcelableSnapshotMutableIntState progress;
    public final EnhanceVideoTask task;
    /**
     * Set only by create; invokeSuspend casts it to CoroutineScope, so an instance must come from
     * create before it runs.
     */
    public Object scope;

    public StartMelroTiaCoroutine(EnhanceVideoTask enhanceVideoTask, ParcelableSnapshotMutableIntState parcelableSnapshotMutableIntState, Continuation continuation) {
        super(2, continuation);
        this.task = enhanceVideoTask;
        this.progress = parcelableSnapshotMutableIntState;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        StartMelroTiaCoroutine startMelroTiaCoroutine = new StartMelroTiaCoroutine(this.task, this.progress, continuation);
        startMelroTiaCoroutine.scope = value;
        return startMelroTiaCoroutine;
    }

    @Override
    public final Object invoke(Object receiver, Object completion) {
        // The receiver must be a CoroutineScope, or the cast throws ClassCastException.
        StartMelroTiaCoroutine startMelroTiaCoroutine = (StartMelroTiaCoroutine) create((CoroutineScope) receiver, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        startMelroTiaCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        // This local is read and never used; the launch passes Dispatchers.getDefault() directly.
        CoroutineDispatcher dispatcherDefault = Dispatchers.getDefault();
        // The child belongs to the receiver scope, so cancelling that scope also cancels the
        // watcher. The returned Job is not kept, and the lambda hands its own continuation c to
        // the watcher.
        BuildersKt.launch(coroutineScope, Dispatchers.getDefault(), CoroutineStart.DEFAULT, (scope, c) -> DownloadTimeLeftWatcherKt.watchDownloadTimeLeft(this.task, this.progress, c));
        return Unit.INSTANCE;
    }
}
