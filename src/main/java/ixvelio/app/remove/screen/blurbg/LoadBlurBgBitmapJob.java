/*
 * Coroutine body that loads an image Uri into the blur-background screen. It marks the state as
 * loading, stores the Uri as the view model's output, decodes the bitmap through the
 * ImageProcessor, then asks awaitPreviewBitmaps for a pair of preview bitmaps. When both previews
 * exist it blurs using the selected filter's intensity and publishes the blurred bitmap with the
 * second preview. Otherwise it only clears loading. Every state write is a read-copy-compareAndSet
 * loop on the view model's _uiState.
 */
package ixvelio.app.remove.screen.blurbg;

import android.graphics.Bitmap;
import android.net.Uri;

import filter.FilterItem;


import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.flow.MutableStateFlow;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.Pair;
import kotlin.Unit;

import app.remove.scan.ImageProcessor;

import kotlinx.coroutines.CoroutineScope;

import errors.coroutine.ErrorMessages;

public final class LoadBlurBgBitmapJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public int label;
    public final BlurBackgroundViewModel viewModel;
    public final Uri imageUri;

    public LoadBlurBgBitmapJob(BlurBackgroundViewModel viewModel, Uri imageUri, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.imageUri = imageUri;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new LoadBlurBgBitmapJob(this.viewModel, this.imageUri, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each invocation runs on a fresh copy made by create, so the label always starts at 0.
        return ((LoadBlurBgBitmapJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object obj2;
        MutableStateFlow mutableState;
        Object obj3;
        FilterItem adjustItem;
        float f;
        Object obj4;
        BlurBgUiState copy;
        Pair keyValuePair2;
        Object copy2;
        Object copy3;
        Object obj6;
        Object copy6;
        Object coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // The label records which suspending call is pending: 0 is a fresh start, 1 is after
        // loadBitmap and 2 is after awaitPreviewBitmaps.
        switch (this.label) {
            case 0:
                kotlin.ResultKt.throwOnFailure(obj);
                mutableState = this.viewModel._uiState;
                // Mark the screen as loading before decoding the image.
                do {
                    obj2 = mutableState.getValue();
                    // The mask tells copy$default which passed arguments to ignore in favour of
                    // the current state's values.
                    copy3 = BlurBgUiState.copy$default((BlurBgUiState) obj2, null, null, null, null, true, null, false, false, 239);
                } while (!mutableState.compareAndSet(obj2, copy3));
                this.viewModel.outputUri = this.imageUri;
                ImageProcessor imageProcessor = this.viewModel.getImageProcessor();
                // Set before the call so that a suspended loadBitmap resumes into case 1 with the
                // bitmap as obj.
                this.label = 1;
                obj = imageProcessor.loadBitmap(this.imageUri, this);
                if (obj == coroutine_suspended) {
                    return coroutine_suspended;
                }
                break;
            case 1:
                kotlin.ResultKt.throwOnFailure(obj);
                mutableState = this.viewModel._uiState;
                // Falls out of the switch into the shared bitmap handling below.
                break;
            case 2:
                // Resumed with the preview bitmaps.
                kotlin.ResultKt.throwOnFailure(obj);
                mutableState = this.viewModel._uiState;
                // Same outcome as the code after the switch, for the case where
                // awaitPreviewBitmaps suspended and resumed here.
                Bitmap bitmap = (Bitmap) ((Pair) obj).getFirst();
                Bitmap bitmap2 = (Bitmap) ((Pair) obj).getSecond();
                if (bitmap != null && bitmap2 != null) {
                    adjustItem = ((BlurBgUiState) mutableState.getValue()).getSelectedFilter();
                    if (adjustItem != null) {
                        // With no filter selected, the intensity falls back to 0.
                        f = adjustItem.intensity();
                    } else {
                        f = 0.0f;
                    }
                    final Bitmap createBlurredBitmap = BlurBackgroundViewModel.createBlurredBitmap(this.viewModel, f);
                    do {
                        obj4 = mutableState.getValue();
                        copy = BlurBgUiState.copy$default((BlurBgUiState) obj4, null, null, createBlurredBitmap, bitmap2, false, null, false, false, 227);
                    } while (!mutableState.compareAndSet(obj4, copy));
                    return Unit.INSTANCE;
                }
                do {
                    obj3 = mutableState.getValue();
                    copy2 = BlurBgUiState.copy$default((BlurBgUiState) obj3, null, null, null, null, false, null, false, false, 239);
                } while (!mutableState.compareAndSet(obj3, copy2));
                return Unit.INSTANCE;
            default:
                // Any other label means this continuation was resumed in a step it never reached.
                throw new IllegalStateException(ErrorMessages.UNEXPECTED_STATE);
        }
        Bitmap bitmap3 = (Bitmap) obj;
        // A failed decode ends the job with loading cleared and no previews.
        if (bitmap3 == null) {
            do {
                obj6 = mutableState.getValue();
                copy6 = BlurBgUiState.copy$default((BlurBgUiState) obj6, null, null, null, null, false, null, false, false, 239);
            } while (!mutableState.compareAndSet(obj6, copy6));
            return Unit.INSTANCE;
        }
        // Set before the call so that a suspended awaitPreviewBitmaps resumes into case 2.
        this.label = 2;
        obj = BlurBackgroundViewModel.awaitPreviewBitmaps(this.viewModel, bitmap3, this);
        if (obj == coroutine_suspended) {
            return coroutine_suspended;
        }
        keyValuePair2 = (Pair) obj;
        mutableState = this.viewModel._uiState;
        Bitmap bitmap4 = (Bitmap) keyValuePair2.getFirst();
        Bitmap bitmap5 = (Bitmap) keyValuePair2.getSecond();
        // Both bitmaps are required; if either is null, only the loading flag is cleared.
        if (bitmap4 != null && bitmap5 != null) {
            adjustItem = ((BlurBgUiState) mutableState.getValue()).getSelectedFilter();
            if (adjustItem != null) {
                f = adjustItem.intensity();
            } else {
                f = 0.0f;
            }
            final Bitmap createBlurredBitmap2 = BlurBackgroundViewModel.createBlurredBitmap(this.viewModel, f);
            do {
                obj4 = mutableState.getValue();
                // The blurred bitmap and the second preview go into the third and fourth fields,
                // and loading is turned off in the same write.
                copy = BlurBgUiState.copy$default((BlurBgUiState) obj4, null, null, createBlurredBitmap2, bitmap5, false, null, false, false, 227);
            } while (!mutableState.compareAndSet(obj4, copy));
            return Unit.INSTANCE;
        }
        do {
            obj3 = mutableState.getValue();
            copy2 = BlurBgUiState.copy$default((BlurBgUiState) obj3, null, null, null, null, false, null, false, false, 239);
        } while (!mutableState.compareAndSet(obj3, copy2));
        return Unit.INSTANCE;
    }
}
