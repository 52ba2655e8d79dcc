package ixvelio.app.remove.screen.picker;

import core.Unit;
import coroutines.Continuation;
import functions.BrushSizeCallback;
import intrinsics.CoroutineSingletons;
import app.dialog.binding.Album;
import scope.CoroutineLauncher;
import scope.CoroutineScope;
import suspension.SuspendLambda;

/**
 * Launches a child coroutine that collects picker state for the given album and stores its Job on
 * the activity.
 */
public final class ImagePickerLaunchCoroutine extends SuspendLambda implements BrushSizeCallback {
    public final ImagePickerActivity activity;
    public final Album model;
    public Object result;

    public ImagePickerLaunchCoroutine(ImagePickerActivity imagePickerActivity, Album album, Continuation continuation) {
        // Arity 2 matches invoke(scope, continuation).
        super(2, continuation);
        this.activity = imagePickerActivity;
        this.model = album;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ImagePickerLaunchCoroutine imagePickerLaunchCoroutine = new ImagePickerLaunchCoroutine(this.activity, this.model, continuation);
        // The scope passed to invoke is kept in result, and invokeSuspend reads it back from
        // there.
        imagePickerLaunchCoroutine.result = obj;
        return imagePickerLaunchCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ImagePickerLaunchCoroutine imagePickerLaunchCoroutine = (ImagePickerLaunchCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // The body never suspends, so the returned value is discarded and Unit is returned
        // directly.
        imagePickerLaunchCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Throws if obj is a failure result, before any work starts.
        com.android.billingclient.api.p_2.w(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.result;
        // The Job is stored in loadJob so the activity can cancel or replace an earlier
        // collection.
        this.activity.loadJob = CoroutineLauncher.launch(coroutineScope, null, null, new CollectPickerStateCoroutine(this.activity, this.model, null), 3);
        return Unit.INSTANCE;
    }
}
