/*
 * Coroutine body that starts collecting picker state for one Album. create copies the coroutine
 * and stores the scope it is given in result, and invoke makes that copy and runs it at once.
 * invokeSuspend never suspends: it launches a child job in that scope that runs collectPickerState
 * for the activity and album. It then hands the Job to the activity through setLoadJob and returns
 * Unit.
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

public final class ImagePickerLaunchCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ImagePickerActivity activity;
    public final Album model;
    public Object result;

    public ImagePickerLaunchCoroutine(ImagePickerActivity imagePickerActivity, Album album, Continuation continuation) {
        super(2, continuation);
        this.activity = imagePickerActivity;
        this.model = album;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ImagePickerLaunchCoroutine imagePickerLaunchCoroutine = new ImagePickerLaunchCoroutine(this.activity, this.model, continuation);
        imagePickerLaunchCoroutine.result = obj;
        return imagePickerLaunchCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ImagePickerLaunchCoroutine imagePickerLaunchCoroutine = (ImagePickerLaunchCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        imagePickerLaunchCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the coroutine was resumed with a failure, this rethrows it before any job is
        // launched.
        kotlin.ResultKt.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.result;
        // EmptyCoroutineContext adds nothing, so the child runs in the scope's own context and
        // starts at once. The activity receives the Job, and cancelling that Job stops the
        // collection.
        this.activity.setLoadJob(BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> CollectPickerStateCoroutineKt.collectPickerState(this.activity, this.model, (Continuation) continuation)));
        return Unit.INSTANCE;
    }
}
