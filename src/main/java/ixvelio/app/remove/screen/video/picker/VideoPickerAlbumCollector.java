package ixvelio.app.remove.screen.video.picker;

import androidx.lifecycle.g1_2;

import app.dialog.binding.Album;

import jn.Unit;

import nn.Continuation;

import pn.SuspendLambda;

import pq.CoroutineLauncher;
import pq.Job;

import ixvelio.app.remove.screen.picker.ImagePickerUiModel;

import wn.BrushSizeCallback;

import app.coroutines2.CoroutineSingletons;

import com.android.billingclient.api.p_2;

/**
 * Runs once per ImagePickerUiModel emission. It pushes all albums to the album picker and the
 * selected album to the grid controller and title, then restarts collection for that album.
 */
public final class VideoPickerAlbumCollector extends SuspendLambda implements BrushSizeCallback {
    public Object state;
    public final VideoPickerActivity activity;

    public VideoPickerAlbumCollector(VideoPickerActivity activity, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        VideoPickerAlbumCollector collector = new VideoPickerAlbumCollector(activity, continuation);
        collector.state = value;
        return collector;
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        // The body never suspends, so invoke runs it straight through and always returns Unit.
        VideoPickerAlbumCollector collector = (VideoPickerAlbumCollector) create((ImagePickerUiModel) value, (Continuation) continuation);
        Unit unit = Unit.a;
        collector.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        p_2.w(obj);
        ImagePickerUiModel uiState = (ImagePickerUiModel) state;
        int requestCode = VideoPickerActivity.requestCode;

        ((AlbumPickerController) activity.albumPickerController.getValue()).setAlbums(uiState.allAlbums);

        VideoPickerController controller = activity.getController();
        final Album album = uiState.selectedAlbum;
        controller.setAlbum(album);

        // A missing album or a null name both show an empty title, so the text view never receives
        // null.
        String albumName = album != null ? album.name : null;
        activity.getBinding().albumNameText.setText(albumName == null ? "" : albumName);

        // With no selected album, the controller and title are still updated, but no collection is
        // launched and any running one is left alone.
        if (album == null) {
            return Unit.a;
        }
        // Cancel the previous album collection if it is still running.
        Job collectionJob = activity.workflow;
        if (collectionJob != null && collectionJob.t()) {
            Job collectionJob2 = activity.workflow;
            if (collectionJob2 != null) {
                collectionJob2.a(null);
            }
        }
        // The new collector is launched in the activity's lifecycle scope. Cancelling the old job
        // first keeps two albums from feeding the grid at once.
        CoroutineLauncher.x(g1_2.g(activity), null, null, new LifecycleStartCollector(activity, album, null), 3);
        return Unit.a;
    }
}
