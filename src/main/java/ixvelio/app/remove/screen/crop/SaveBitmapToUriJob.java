/*
 * Coroutine body that writes a bitmap as JPEG through ImageProcessorFiles.saveToFile, using the
 * owner's settings, and returns a file Uri for the saved path. It has no suspension point, so it
 * finishes in one invokeSuspend call, and a null return is its only failure signal.
 */
package ixvelio.app.remove.screen.crop;

import android.graphics.Bitmap;
import android.net.Uri;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import java.io.File;

import kotlin.Unit;

import app.remove.scan.ImageProcessor;

import kotlinx.coroutines.CoroutineScope;

import ixvelio.app.remove.screen.profilephoto.ImageProcessorFiles;

public final class SaveBitmapToUriJob extends SuspendLambda implements Function2<Object, Object, Object> {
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
        // Rethrows a failure passed in as the resume result before any work is done.
        kotlin.ResultKt.throwOnFailure(obj);
        try {
            obj = ImageProcessorFiles.saveToFile(this.owner.getSettings(), this.bitmap, Bitmap.CompressFormat.JPEG);
            // A null path from saveToFile gives a null Uri; otherwise the path string becomes a
            // file Uri.
            if (obj != null) {
                uri = Uri.fromFile(new File((String) obj));
            }
            return uri;
        } catch (Exception e) {
            return null;
        }
    }
}
