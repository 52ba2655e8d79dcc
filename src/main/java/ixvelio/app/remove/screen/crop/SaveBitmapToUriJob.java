package ixvelio.app.remove.screen.crop;

import android.graphics.Bitmap;
import android.net.Uri;

import com.android.billingclient.api.p_2;

import continuations.Continuation;

import coroutines.SuspendLambda;

import functions.BrushSizeCallback;

import intrinsics.CoroutineSingletons;

import java.io.File;

import runtime.Unit;

import app.remove.scan.ImageProcessor;

import scope.CoroutineScope;

/**
 * Saves a bitmap through the image processor and returns a file Uri for the saved path.
 */
public final class SaveBitmapToUriJob extends SuspendLambda implements BrushSizeCallback {
    public final CropViewModel owner;
    public final Bitmap bitmap;

    public SaveBitmapToUriJob(CropViewModel owner, Bitmap bitmap, Continuation continuation) {
        super(2, continuation);
        this.owner = owner;
        this.bitmap = bitmap;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SaveBitmapToUriJob(this.owner, this.bitmap, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SaveBitmapToUriJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Uri uri = null;
        CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        p_2.w(obj);
        // Any exception while saving returns null, same as a null path, so callers cannot tell
        // them apart.
        try {
            obj = ImageProcessor.saveBitmap$default(this.owner.imageProcessor, this.bitmap, null, 6);
            if (obj != null) {
                // The returned value is taken as a file-system path string.
                uri = Uri.fromFile(new File((String) obj));
            }
            return uri;
        } catch (Exception e) {
            return null;
        }
    }
}
