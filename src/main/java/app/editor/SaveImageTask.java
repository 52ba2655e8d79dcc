/*
 * Coroutine body that first saves a JPEG copy of the image into the ImageProcessor cache path,
 * then exports the image at the remote standard dimension to ImageProcessor's output file and
 * returns whatever exportImage returns. Both steps run in order without suspending, so invoke
 * returns the export result directly.
 */
package app.editor;

import android.graphics.Bitmap;
import android.net.Uri;
import app.remove.scan.ImageProcessor;
import app.remove.scan.RemoteConfigManager;
import app.remove.ui2.RemoveViewModel;
import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import java.io.File;

public final class SaveImageTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Uri imageUri;
    public final EditorViewModel owner;

    public SaveImageTask(EditorViewModel editorViewModel, Uri uri, Continuation continuation) {
        super(2, continuation);
        this.owner = editorViewModel;
        this.imageUri = uri;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SaveImageTask(this.owner, this.imageUri, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SaveImageTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        RemoveViewModel removeViewModel = this.owner;
        removeViewModel.getSettings().getClass();
        // Integer.MAX_VALUE and false are passed as they are; the cached copy is written before
        // the export and is not part of the returned value.
        ImageProcessor.saveCompressedImage(this.imageUri, Integer.MAX_VALUE, new File(ImageProcessor.getCachePath()), Bitmap.CompressFormat.JPEG, false);
        // Uses the standard dimension, whereas ExportImageTask uses the template config's free
        // dimension.
        return ImageProcessor.exportImage(removeViewModel.getSettings(), this.imageUri, RemoteConfigManager.getStandardDimension(), ImageProcessor.getOutputFile());
    }
}
