/*
 * Coroutine body that starts collecting album state for SimpleImagePickerActivity. create copies
 * the coroutine with the given scope stored in result, and invoke runs that copy at once.
 * invokeSuspend launches a child coroutine in that scope that runs collectAlbumState for the
 * activity and album. It passes the resulting Job to setMediaRepository and returns Unit without
 * suspending.
 */
package ixvelio.app.remove.screen.picker;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.dialog.binding.Album;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class SimpleImagePickerLaunchCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SimpleImagePickerActivity activity;
    public final Album model;
    /**
     * Holds the CoroutineScope set by create. invokeSuspend casts it back to a scope, and invoke
     * guarantees that type through its own cast.
     */
    public Object result;

    public SimpleImagePickerLaunchCoroutine(SimpleImagePickerActivity simpleImagePickerActivity, Album album, Continuation continuation) {
        super(2, continuation);
        this.activity = simpleImagePickerActivity;
        this.model = album;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        SimpleImagePickerLaunchCoroutine simpleImagePickerLaunchCoroutine = new SimpleImagePickerLaunchCoroutine(this.activity, this.model, continuation);
        simpleImagePickerLaunchCoroutine.result = obj;
        return simpleImagePickerLaunchCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SimpleImagePickerLaunchCoroutine simpleImagePickerLaunchCoroutine = (SimpleImagePickerLaunchCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        simpleImagePickerLaunchCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the coroutine was resumed with a failure, this rethrows it before anything is
        // launched.
        kotlin.ResultKt.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.result;
        // The setter receives the launched Job, and cancelling that Job stops collectAlbumState.
        this.activity.setMediaRepository(BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> CollectAlbumStateCoroutineKt.collectAlbumState(this.activity, this.model, (Continuation) continuation)));
        return Unit.INSTANCE;
    }
}
