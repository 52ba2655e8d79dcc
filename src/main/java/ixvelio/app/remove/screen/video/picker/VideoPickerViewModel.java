/*
 * ViewModel for the video picker that holds its UI state and the file for a camera recording. The
 * state is a MutableStateFlow that starts from a default ImagePickerUiModel and is exposed by
 * getUiState. loadAlbums launches PickerDataLoader, given this ViewModel, in viewModelScope, so
 * the loading stops when the ViewModel is cleared. createCameraFile gets a new temporary file from
 * the ImageProcessor and keeps it in cacheFile. The overridden getters pass the injected
 * collaborators to RemoveViewModel.
 */
package ixvelio.app.remove.screen.video.picker;

import android.content.Context;

import androidx.lifecycle.ViewModelKt;

import app.network.auth.ConnectivityMonitor;
import app.remove.scan.FileProvider;
import app.remove.scan.ImageProcessor;
import app.remove.scan.PremiumBillingManager;
import app.remove.ui2.RemoveViewModel;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import java.io.File;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import ixvelio.app.remove.screen.picker.ImagePickerUiModel;

public final class VideoPickerViewModel extends RemoveViewModel {
    public final FileProvider fileProvider;
    public final PremiumBillingManager preferences;
    public final ImageProcessor dispatchers;
    public final Context context;
    public final ConnectivityMonitor storage;

    /**
     * Starts from an empty default model so that collectors receive a value before any albums are
     * loaded.
     */
    public final MutableStateFlow<ImagePickerUiModel> albumsState;

    /**
     * Set by createCameraFile, so it holds only the most recently created file.
     */
    public File cacheFile;

    public VideoPickerViewModel(FileProvider fileProvider, PremiumBillingManager preferences, ImageProcessor dispatchers, Context context, ConnectivityMonitor storage) {
        super(dispatchers, preferences, context, storage);
        this.fileProvider = fileProvider;
        this.preferences = preferences;
        this.dispatchers = dispatchers;
        this.context = context;
        this.storage = storage;
        this.albumsState = StateFlowKt.MutableStateFlow(new ImagePickerUiModel());
        StateFlowKt.MutableStateFlow(Boolean.FALSE);
    }


    @Override
    public final ImageProcessor getImageProcessor() {
        // Returns the same ImageProcessor that was passed to the RemoveViewModel constructor.
        return this.dispatchers;
    }


    @Override
    public final PremiumBillingManager getBillingManager() {
        return this.preferences;
    }


    public final MutableStateFlow<ImagePickerUiModel> getUiState() {
        return this.albumsState;
    }

    /** A new temp file for the camera to record into, kept as cacheFile for the result. */
    public final File createCameraFile() throws java.io.IOException {
        // Each call replaces cacheFile. If the ImageProcessor throws an IOException, the previous
        // file is kept.
        this.cacheFile = this.dispatchers.createTempImageFile();
        return this.cacheFile;
    }

    public final void loadAlbums() {
        final PickerDataLoader loader = new PickerDataLoader(this);
        // A new loader is launched on every call, so repeated calls run several loads at once.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, loader);
    }
}
