package ixvelio.app.remove.screen.video.picker;

import app.dialog.binding.Album;

import jn.Unit;

import nn.Continuation;

import pn.SuspendLambda;

import pq.CoroutineLauncher;
import pq.CoroutineScope;

import wn.BrushSizeCallback;

import app.coroutines2.CoroutineSingletons;

import com.android.billingclient.api.p_2;

/**
 * Starts AlbumFlowCollector for one album and records its Job in activity.workflow. That record is
 * what VideoPickerAlbumCollector checks and cancels before switching albums.
 */
public final class VideoPickerAlbumLoader extends SuspendLambda implements BrushSizeCallback {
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
        VideoPickerAlbumLoader loader = (VideoPickerAlbumLoader) create((CoroutineScope) object, (Continuation) continuation);
        Unit unit = Unit.a;
        loader.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        CoroutineSingletons singletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        p_2.w(object);
        // Launched as a child of the receiving scope, so the job also ends when that scope is
        // cancelled. The assignment must happen here so the next album selection can find it.
        activity.workflow = CoroutineLauncher.x((CoroutineScope) input, null, null, new AlbumFlowCollector(activity, album, null), 3);
        return Unit.a;
    }
}
