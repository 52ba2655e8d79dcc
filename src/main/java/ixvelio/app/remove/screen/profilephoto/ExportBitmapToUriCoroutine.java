/*
 * Coroutine body that writes a bitmap to a file as PNG through the view model's ImageProcessor and
 * yields a Uri for it. create builds a fresh copy for each run. invoke returns whatever
 * invokeSuspend returns, so the caller gets the Uri, or null when saving gave no path, and nothing
 * suspends along the way.
 */
package ixvelio.app.remove.screen.profilephoto;

import android.graphics.Bitmap;
import android.net.Uri;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.remove.scan.ImageProcessor;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class ExportBitmapToUriCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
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
        return ((ExportBitmapToUriCoroutine) create((CoroutineScope) obj, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        String str;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        ImageProcessor imageProcessor = this.viewModel.getSettings();
        str = ImageProcessorFiles.saveToFile(imageProcessor, this.bitmap, Bitmap.CompressFormat.PNG);
        if (str != null) {
            // The returned path string is parsed into a Uri as it stands.
            return Uri.parse(str);
        }
        // A null path gives a null result rather than an exception, so callers must handle a
        // missing Uri.
        return null;
    }
}
