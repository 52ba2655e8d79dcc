package ixvelio.app.remove.screen.profilephoto;

import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;

import core.Unit;
import coroutines.Continuation;
import flow.MutableState;
import functions.BrushSizeCallback;
import intrinsics.CoroutineSingletons;
import logging.LoggerProvider;
import app.remove.scan.ImageProcessor;
import scope.CoroutineScope;
import ixvelio.app.remove.data.SaveImageResult;
import suspension.SuspendLambda;

/**
 * Crops and scales the request bitmap, saves it, and publishes the resulting file uri into the UI
 * state.
 */
public final class SaveProfilePhotoCoroutine extends SuspendLambda implements BrushSizeCallback {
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
        com.android.billingclient.api.p_2.w(obj);
        try {
            // Crop happens before scale, so the scaling step works on the ratio-cropped image.
            Bitmap scaleBitmap = NorviTraViewModel.scaleBitmap(norviTraViewModel, NorviTraViewModel.cropToRatio(norviTraViewModel, request), request.ratio);
            ImageProcessor imageProcessor = norviTraViewModel.imageProcessor;
            String saveToFile$default = ImageProcessor.saveToFile$default(imageProcessor, scaleBitmap, null, 6);
            // A failed save gives a null path, so the published uri is null rather than an error
            // being thrown.
            if (saveToFile$default != null) {
                uri = Uri.fromFile(new File(saveToFile$default));
            } else {
                uri = null;
            }
            MutableState mutableState = norviTraViewModel.uiState;
            // retry until the saved uri is swapped into the current state
            do {
                value = mutableState.getValue();
                SaveGalleryUiModel saveGalleryUiModel = (SaveGalleryUiModel) value;
                saveImageResult = saveGalleryUiModel.saveImageResult;
                obj2 = saveGalleryUiModel.photoInfo;
            } while (!mutableState.compareAndSet(value, new SaveGalleryUiModel(uri, saveImageResult, obj2)));
        } catch (Exception e) {
            LoggerProvider.logger.error(e);
        }
        return Unit.INSTANCE;
    }
}
