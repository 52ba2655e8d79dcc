/*
 * Coroutine body that runs in a received CoroutineScope and starts collecting one album. create
 * stores the scope in input, and invoke runs the body at once. invokeSuspend launches
 * AlbumFlowCollector for the album inside that scope and hands the resulting Job to the activity
 * through setJob. The activity can then find the job and cancel it when another album is picked.
 */
package ixvelio.app.remove.screen.video.picker;

import app.dialog.binding.Album;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.ResultKt;

public final class VideoPickerAlbumLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object input;
    public final Album album;
    public final VideoPickerActivity activity;

    public VideoPickerAlbumLoader(VideoPickerActivity activity, Album album, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
        this.album = album;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        VideoPickerAlbumLoader loader = new VideoPickerAlbumLoader(activity, album, continuation);
        loader.input = obj;
        return loader;
    }

    @Override
    public final Object invoke(Object object, Object continuation) {
        // The first argument is expected to be the CoroutineScope this body runs in; any other
        // type fails this cast.
        VideoPickerAlbumLoader loader = (VideoPickerAlbumLoader) create((CoroutineScope) object, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        loader.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        CoroutineSingletons singletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(object);
        // Launching in the received scope makes the collection a child of it, so it ends when that
        // scope is cancelled even without setJob.
        activity.setJob(BuildersKt.launch((CoroutineScope) input, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AlbumFlowCollector(activity, album)));
        return Unit.INSTANCE;
    }
}
