/*
 * Coroutine body that exports the given image into a new temporary file and returns that file's
 * Uri. The output dimension comes from the remote template config's free dimension, and the temp
 * file comes from the view model's settings. No step suspends, so invoke runs the whole export and
 * returns the Uri directly.
 */
package app.editor;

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

public final class ExportImageTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Uri imageUri;
    public final EditorViewModel owner;

    public ExportImageTask(EditorViewModel editorViewModel, Uri uri, Continuation continuation) {
        super(2, continuation);
        this.owner = editorViewModel;
        this.imageUri = uri;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ExportImageTask(this.owner, this.imageUri, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ExportImageTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // Read on every run, so a changed remote config applies to the next export.
        int freeDimension = RemoteConfigManager.getTemplateConfig().getFreeDimension();
        RemoveViewModel removeViewModel = this.owner;
        removeViewModel.getSettings().getClass();
        File file = removeViewModel.getSettings().createTempFile();
        ImageProcessor.exportImage(removeViewModel.getSettings(), this.imageUri, freeDimension, file);
        // Returns a file Uri for the temp file rather than the source Uri.
        return Uri.fromFile(file);
    }
}
