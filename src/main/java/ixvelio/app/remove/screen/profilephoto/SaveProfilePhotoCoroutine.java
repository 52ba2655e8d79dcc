/*
 * Coroutine body that turns a ProfilePhotoSaveRequest into a saved JPEG and records its Uri in the
 * view model's UI state. It crops the request to its ratio, scales the result, and writes it
 * through the ImageProcessor. It then swaps a new SaveGalleryUiModel carrying the Uri into the
 * state flow, keeping the other two fields. Any exception is logged and swallowed, and invoke
 * always returns Unit, so callers learn the outcome only from the state.
 */
package ixvelio.app.remove.screen.profilephoto;

import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import logging.LoggerProvider;
import app.remove.scan.ImageProcessor;
import kotlinx.coroutines.CoroutineScope;
import ixvelio.app.remove.data.SaveImageResult;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class SaveProfilePhotoCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final NorviTraViewModel viewModel;
    public final ProfilePhotoSaveRequest request;

    public SaveProfilePhotoCoroutine(NorviTraViewModel norviTraViewModel, ProfilePhotoSaveRequest profilePhotoSaveRequest, Continuation continuation) {
        super(2, continuation);
        this.viewModel = norviTraViewModel;
        this.request = profilePhotoSaveRequest;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SaveProfilePhotoCoroutine(this.viewModel, this.request, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SaveProfilePhotoCoroutine saveProfilePhotoCoroutine = (SaveProfilePhotoCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        saveProfilePhotoCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Uri uri;
        Object value;
        ProfilePhotoSaveRequest obj2;
        SaveImageResult saveImageResult;
        ProfilePhotoSaveRequest request = this.request;
        NorviTraViewModel norviTraViewModel = this.viewModel;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        try {
            // cropToRatio takes the whole request, and its output is then scaled using the
            // request's ratio.
            Bitmap scaleBitmap = norviTraViewModel.scaleBitmap(norviTraViewModel.cropToRatio(request), request.getRatio());
            ImageProcessor imageProcessor = norviTraViewModel.getSettings();
            String saveToFile$default = ImageProcessorFiles.saveToFile(imageProcessor, scaleBitmap, Bitmap.CompressFormat.JPEG);
            if (saveToFile$default != null) {
                uri = Uri.fromFile(new File(saveToFile$default));
            } else {
                // A null path leaves uri null, and that null is still written into the state,
                // replacing any earlier Uri.
                uri = null;
            }
            MutableStateFlow mutableState = norviTraViewModel.getUiState();
            // retry until the saved uri is swapped into the current state
            do {
                value = mutableState.getValue();
                SaveGalleryUiModel saveGalleryUiModel = (SaveGalleryUiModel) value;
                saveImageResult = saveGalleryUiModel.getSaveImageResult();
                obj2 = saveGalleryUiModel.getPhotoInfo();
            } while (!mutableState.compareAndSet(value, new SaveGalleryUiModel(uri, saveImageResult, obj2)));
        } catch (Exception e) {
            // Failures from cropping, scaling, saving or the state update end here, and the
            // coroutine still completes with Unit.
            LoggerProvider.INSTANCE.getLogger().error(e, null);
        }
        return Unit.INSTANCE;
    }
}
