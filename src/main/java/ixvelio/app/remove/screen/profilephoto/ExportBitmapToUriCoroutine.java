package ixvelio.app.remove.screen.profilephoto;

import android.graphics.Bitmap;
import android.net.Uri;

import core.Unit;
import coroutines.Continuation;
import functions.BrushSizeCallback;
import intrinsics.CoroutineSingletons;
import app.remove.scan.ImageProcessor;
import scope.CoroutineScope;
import suspension.SuspendLambda;

/**
 * Saves the bitmap as PNG and returns its path parsed as a Uri, or null when saving fails.
 */
public final class ExportBitmapToUriCoroutine extends SuspendLambda implements BrushSizeCallback {
    public final NorviTraViewModel viewModel;
    public final Bitmap bitmap;

    public ExportBitmapToUriCoroutine(NorviTraViewModel norviTraViewModel, Bitmap bitmap, Continuation continuation) {
        super(2, continuation);
        this.viewModel = norviTraViewModel;
        this.bitmap = bitmap;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ExportBitmapToUriCoroutine(this.viewModel, this.bitmap, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Continuation continuation = (Continuation) obj2;
        // Unlike the sibling launchers, this returns the body's value, so the caller receives the
        // Uri.
        return ((ExportBitmapToUriCoroutine) create((CoroutineScope) obj, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        String str;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        com.android.billingclient.api.p_2.w(obj);
        ImageProcessor imageProcessor = this.viewModel.imageProcessor;
        str = ImageProcessor.saveToFile$default(imageProcessor, this.bitmap, Bitmap.CompressFormat.PNG, 2);
        if (str != null) {
            // parse is used on a plain path, so the Uri has no file scheme, unlike the fromFile
            // call in SaveProfilePhotoCoroutine.
            return Uri.parse(str);
        }
        return null;
    }
}
