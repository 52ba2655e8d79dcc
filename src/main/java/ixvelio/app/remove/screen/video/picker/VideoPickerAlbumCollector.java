/*
 * Coroutine body that applies each ImagePickerUiModel to VideoPickerActivity. It passes all albums
 * to the album controller, passes the selected album to the picker controller and the title, and
 * starts loading that album. create stores the received model in state, and invoke runs the body
 * right away. Before a new load is launched in the activity's lifecycle scope, any job the
 * activity still reports as active is cancelled. The body never suspends, so both exits return
 * Unit.INSTANCE.
 */
package ixvelio.app.remove.screen.video.picker;

import androidx.lifecycle.LifecycleOwnerKt;

import app.dialog.binding.Album;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

import ixvelio.app.remove.screen.picker.ImagePickerUiModel;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.ResultKt;

public final class VideoPickerAlbumCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object state;
    public final VideoPickerActivity activity;

    public VideoPickerAlbumCollector(VideoPickerActivity activity, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        VideoPickerAlbumCollector collector = new VideoPickerAlbumCollector(activity, continuation);
        // The emitted model is kept in state because invokeSuspend only receives the resume
        // result.
        collector.state = value;
        return collector;
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        VideoPickerAlbumCollector collector = (VideoPickerAlbumCollector) create((ImagePickerUiModel) value, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        collector.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        ImagePickerUiModel uiState = (ImagePickerUiModel) state;
        int requestCode = VideoPickerActivity.$stable;

        activity.getAlbumController().setAlbums(uiState.getAllAlbums());

        VideoPickerController controller = activity.getController();
        final Album album = uiState.getSelectedAlbum();
        controller.setAlbum(album);

        String albumName = album != null ? album.getName() : null;
        // A missing album or name clears the title to an empty string instead of leaving the old
        // text.
        activity.getBinding().titleText.setText(albumName == null ? "" : albumName);

        if (album == null) {
            // With no selected album, nothing is cancelled or launched, so any earlier album job
            // keeps running.
            return Unit.INSTANCE;
        }
        // Cancel the previous album collection if it is still running.
        Job collectionJob = activity.getJob();
        if (collectionJob != null && collectionJob.isActive()) {
            Job collectionJob2 = activity.getJob();
            if (collectionJob2 != null) {
                collectionJob2.cancel(null);
            }
        }
        // The new load is tied to the activity's lifecycle scope, so it is cancelled when that
        // scope ends.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LifecycleStartCollector(activity, album));
        return Unit.INSTANCE;
    }
}
